/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class DeviceStateRecord {
    public final int mTime;
    public final DeviceStateRecordType mType;
    public final int mDuration;
    public final OperatorType mOperatorType;
    public final String mAccount;

    public DeviceStateRecord(int time, DeviceStateRecordType type, int duration, OperatorType operatorType, String account) {
        this.mTime = time;
        this.mType = type;
        this.mDuration = duration;
        this.mOperatorType = operatorType;
        this.mAccount = account;
    }
}
