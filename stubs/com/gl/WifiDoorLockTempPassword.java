/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.io.Serializable;

public class WifiDoorLockTempPassword implements Serializable {
    public final int mId;
    public final String mName;
    public final int mStartTime;
    public final int mEndTime;
    public final String mPassword;
    public final WifiDoorLockTempPasswordType mType;

    public WifiDoorLockTempPassword(int id, String name, int startTime, int endTime, String password, WifiDoorLockTempPasswordType type) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mPassword = password;
        this.mType = type;
    }

    public String getName() {
        return mName;
    }

    public WifiDoorLockTempPasswordType getType() {
        return mType;
    }

    public String getPassword() {
        return mPassword;
    }
}
