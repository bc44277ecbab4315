/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum CheckSetOnOff {
    CHECK,
    SET_ON,
    SET_OFF
}
