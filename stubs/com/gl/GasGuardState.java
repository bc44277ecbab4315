/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class GasGuardState {
    public final int mAlarmLevel;
    public final boolean mHasHand;
    public final boolean mHandOn;

    public GasGuardState(int alarmLevel, boolean hasHand, boolean handOn) {
        this.mAlarmLevel = alarmLevel;
        this.mHasHand = hasHand;
        this.mHandOn = handOn;
    }

    public int getAlarmLevel() {
        return mAlarmLevel;
    }

    public boolean getHasHand() {
        return mHasHand;
    }

    public boolean getHandOn() {
        return mHandOn;
    }
}
