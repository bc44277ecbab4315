/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum DeviceMainType {
    SYLAREX,
    CUSTOM,
    DATABASE,
    SLAVE,
    RF315M
}
