/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum UserOperateCommonState {
    USERCMD_STATE_OK,
    USERCMD_STATE_ERR,
    USERCMD_STATE_SESSION_ERR
}
