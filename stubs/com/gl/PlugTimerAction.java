/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum PlugTimerAction {
    PLUG_TIMER_ACTION_ADD,
    PLUG_TIMER_ACTION_CHANGE,
    PLUG_TIMER_ACTION_DEL
}
