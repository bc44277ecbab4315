/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PirHistoryInfo {
    public final int mTime;
    public final PirState mPirState;

    public PirHistoryInfo(int time, PirState pirState) {
        this.mTime = time;
        this.mPirState = pirState;
    }
}
