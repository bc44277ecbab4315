/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class SecurityModeInfo {
    public final boolean mPhoneAlarm;
    public final boolean mAppPush;
    public final boolean mSlaveAlarm;
    public final boolean mLocation;

    public SecurityModeInfo(boolean phoneAlarm, boolean appPush, boolean slaveAlarm, boolean location) {
        this.mPhoneAlarm = phoneAlarm;
        this.mAppPush = appPush;
        this.mSlaveAlarm = slaveAlarm;
        this.mLocation = location;
    }
}
