/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum LoginState {
    OK,
    NEED_CODE,
    USER_NOT_EXIST,
    ERR,
    APP_MUST_UPDATE,
    APP_NO_UPDATE
}
