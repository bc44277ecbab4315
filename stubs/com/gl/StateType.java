/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum StateType {
    OK,
    FAILED,
    TIMEOUT_ERROR,
    OFFLINE_ERROR,
    PASSWORD_REPEAT,
    REPEAT_ERROR,
    PASSWORD_NO_SET,
    PASSWORD_ERROR,
    FULL_ERROR,
    LOCATION_ERROR
}
