/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class GlDevStateInfo {
    public final DevConnectState mState;
    public final UvState mUvState;
    public final int mUvLastTime;
    public final int mUvAllDur;
    public final int mUvCurDur;
    public final String mCurVer;
    public final String mLatestVer;
    public final String mIp;
    public final String mMac;

    public GlDevStateInfo(DevConnectState state, UvState uvState, int uvLastTime, int uvAllDur, int uvCurDur, String curVer, String latestVer, String ip, String mac) {
        this.mState = state;
        this.mUvState = uvState;
        this.mUvLastTime = uvLastTime;
        this.mUvAllDur = uvAllDur;
        this.mUvCurDur = uvCurDur;
        this.mCurVer = curVer;
        this.mLatestVer = latestVer;
        this.mIp = ip;
        this.mMac = mac;
    }

    public DevConnectState getState() {
        return mState;
    }

    public String getIp() {
        return mIp;
    }

    public String getMac() {
        return mMac;
    }

    public String getCurVer() {
        return mCurVer;
    }
}
