/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class TimezoneActionInfo {
    public final String mHomeId;
    public final int mDeviceId;
    public final TimezoneAction mAction;
    public final int mResult;
    public final short mTimezone;

    public TimezoneActionInfo(String homeId, int deviceId, TimezoneAction action, int result, short timezone) {
        this.mHomeId = homeId;
        this.mDeviceId = deviceId;
        this.mAction = action;
        this.mResult = result;
        this.mTimezone = timezone;
    }
}
