/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum SylarexType {
    RESERVE,
    THINKER,
    SMART_PI,
    ACCESSORY,
    LOCATION_HOST,
    PLUG,
    PLUG_FOUR,
    PLUG_POWER,
    AC_MANAGE,
    GAS_GUARD,
    THINKER_485,
    THINKER_MINI,
    THINKER_PRO,
    THINKER_MINI_86,
    RGBW_BULB,
    UV_DISINFECTION,
    WIFI_PIR,
    WIFI_LOCK,
    SENSOR_ROCKER,
    SENSOR_PIR_DETECTOR,
    SENSOR_REMOTOR,
    SENSOR_SMOKE_DETECTOR
}
