/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum WifiDoorLockAlarmType {
    FINGERPRINT,
    PASSWORD,
    CARD,
    FACE,
    FALSE_LOCKING,
    HIGH_TEMPERATURE,
    OVERTIME,
    POP_OUT,
    ANTI_PRYING,
    KEY,
    LOW_POWER,
    POWER_DEPLETION,
    VIBRATION
}
