/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum PlugTimerActionStateAck {
    TIMER_STATE_OK,
    TIMER_STATE_FULL,
    TIMER_STATE_ID_ERR
}
