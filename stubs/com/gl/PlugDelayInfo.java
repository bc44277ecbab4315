/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugDelayInfo {
    public final byte mDelayId;
    public final boolean mOnoff;
    public final int mDelayTime;
    public final boolean mLoop;

    public PlugDelayInfo(byte delayId, boolean onoff, int delayTime, boolean loop) {
        this.mDelayId = delayId;
        this.mOnoff = onoff;
        this.mDelayTime = delayTime;
        this.mLoop = loop;
    }
}
