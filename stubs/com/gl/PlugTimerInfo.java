/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugTimerInfo {
    public final byte mTimerId;
    public final byte mTimerOrder;
    public final byte mTimerOnoff;
    public final PlugCtrlState mTimerState;
    public final byte mTimerWeek;
    public final byte mTimerDelayOnoff;
    public final String mTimerName;
    public final int mTimerTime;
    public final int mTimerDelayTime;

    public PlugTimerInfo(byte timerId, byte timerOrder, byte timerOnoff, PlugCtrlState timerState, byte timerWeek, byte timerDelayOnoff, String timerName, int timerTime, int timerDelayTime) {
        this.mTimerId = timerId;
        this.mTimerOrder = timerOrder;
        this.mTimerOnoff = timerOnoff;
        this.mTimerState = timerState;
        this.mTimerWeek = timerWeek;
        this.mTimerDelayOnoff = timerDelayOnoff;
        this.mTimerName = timerName;
        this.mTimerTime = timerTime;
        this.mTimerDelayTime = timerDelayTime;
    }

    public byte getTimerId() {
        return mTimerId;
    }

    public byte getTimerOrder() {
        return mTimerOrder;
    }

    public byte getTimerOnoff() {
        return mTimerOnoff;
    }

    public PlugCtrlState getTimerState() {
        return mTimerState;
    }

    public byte getTimerWeek() {
        return mTimerWeek;
    }

    public byte getTimerDelayOnoff() {
        return mTimerDelayOnoff;
    }

    public String getTimerName() {
        return mTimerName;
    }

    public int getTimerTime() {
        return mTimerTime;
    }

    public int getTimerDelayTime() {
        return mTimerDelayTime;
    }
}
