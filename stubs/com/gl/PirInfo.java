/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PirInfo {
    public final int mSensitivity;
    public final int mAlarmTime;

    public PirInfo(int sensitivity, int alarmTime) {
        this.mSensitivity = sensitivity;
        this.mAlarmTime = alarmTime;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public int getAlarmTime() {
        return mAlarmTime;
    }
}
