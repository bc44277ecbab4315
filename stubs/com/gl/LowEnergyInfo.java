/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class LowEnergyInfo {
    public final String mMac;
    public final int mCurVer;
    public final int mLastVer;
    public final int mUpdateFlag;
    public final int mReportTime;
    public final int mTimezone;
    public final boolean mIsSync;
    public final int mPower;
    public final PirInfo mPirInfo;

    public LowEnergyInfo(String mac, int curVer, int lastVer, int updateFlag, int reportTime, int timezone, boolean isSync, int power, PirInfo pirInfo) {
        this.mMac = mac;
        this.mCurVer = curVer;
        this.mLastVer = lastVer;
        this.mUpdateFlag = updateFlag;
        this.mReportTime = reportTime;
        this.mTimezone = timezone;
        this.mIsSync = isSync;
        this.mPower = power;
        this.mPirInfo = pirInfo;
    }

    public String getMac() {
        return mMac;
    }

    public int getCurVer() {
        return mCurVer;
    }

    public int getLastVer() {
        return mLastVer;
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    public int getReportTime() {
        return mReportTime;
    }

    public int getTimezone() {
        return mTimezone;
    }

    public boolean isSync() {
        return mIsSync;
    }

    public int getPower() {
        return mPower;
    }

    public PirInfo getPirInfo() {
        return mPirInfo;
    }
}
