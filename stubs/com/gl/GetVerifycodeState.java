/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum GetVerifycodeState {
    OK,
    PHONE_NOT_RIGESTER,
    PHONE_ALREADY_RIGESTER,
    SERVER_ERR
}
