/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PirTimeInfo {
    public final int mTimeId;
    public final int mTimeStart;
    public final int mTimeEnd;
    public final int mWeek;
    public boolean mRunFlag;

    public PirTimeInfo(int timeId, int timeStart, int timeEnd, int week, boolean runFlag) {
        this.mTimeId = timeId;
        this.mTimeStart = timeStart;
        this.mTimeEnd = timeEnd;
        this.mWeek = week;
        this.mRunFlag = runFlag;
    }
}
