/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugTimerActionInfo {
    public final PlugTimerAction mAction;
    public final PlugTimerInfo mTimerInfo;

    public PlugTimerActionInfo(PlugTimerAction action, PlugTimerInfo timerInfo) {
        this.mAction = action;
        this.mTimerInfo = timerInfo;
    }
}
