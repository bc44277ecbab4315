/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum DevConnectState {
    LOCAL,
    REMOTE,
    OFFLINE,
    NEED_BIND_AGAIN
}
