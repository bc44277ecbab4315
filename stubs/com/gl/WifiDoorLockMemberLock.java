/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.io.Serializable;

public class WifiDoorLockMemberLock implements Serializable {
    public final int mLockId;
    public final WifiDoorLockMemberLockType mType;
    public final boolean mIsHijack;

    public WifiDoorLockMemberLock(int lockId, WifiDoorLockMemberLockType type, boolean isHijack) {
        this.mLockId = lockId;
        this.mType = type;
        this.mIsHijack = isHijack;
    }
}
