/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugTimerActionAckInfo {
    public final PlugTimerActionStateAck mStateAck;
    public final PlugTimerAction mAction;
    public final byte mTimerId;

    public PlugTimerActionAckInfo(PlugTimerActionStateAck stateAck, PlugTimerAction action, byte timerId) {
        this.mStateAck = stateAck;
        this.mAction = action;
        this.mTimerId = timerId;
    }

    public PlugTimerActionStateAck getStateAck() {
        return mStateAck;
    }

    public PlugTimerAction getAction() {
        return mAction;
    }

    public byte getTimerId() {
        return mTimerId;
    }
}
