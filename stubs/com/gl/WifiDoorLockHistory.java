/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class WifiDoorLockHistory {
    public final String mTime;
    public final WifiDoorLockHistoryType mHistoryType;
    public final int mValue;
    public final WifiDoorLockAlarmType mAlarmType;
    public final String mAccount;
    public final int mType;

    public WifiDoorLockHistory(String time, WifiDoorLockHistoryType historyType, int value, WifiDoorLockAlarmType alarmType, String account, int type) {
        this.mTime = time;
        this.mHistoryType = historyType;
        this.mValue = value;
        this.mAlarmType = alarmType;
        this.mAccount = account;
        this.mType = type;
    }

    public int getValue() {
        return mValue;
    }

    public String getAccount() {
        return mAccount;
    }
}
