/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum WifiDoorLockHistoryType {
    HIJACK,
    DOOR_BELL,
    POWER_ENUM,
    POWER_PERCENT,
    APP,
    FINGERPRINT,
    NORMAL_PWD,
    TEMP_PWD,
    ALARM,
    DYNAMIC_PWD,
    CARD,
    KEY,
    UNKNOW
}
