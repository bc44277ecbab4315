/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.io.Serializable;
import java.util.ArrayList;

public class WifiDoorLockMember implements Serializable {
    public final int mId;
    public final String mAccount;
    public String mName;
    public final ArrayList<WifiDoorLockMemberLock> mLockList;

    public WifiDoorLockMember(int id, String account, String name, ArrayList<WifiDoorLockMemberLock> lockList) {
        this.mId = id;
        this.mAccount = account;
        this.mName = name;
        this.mLockList = lockList;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<WifiDoorLockMemberLock> getLockList() {
        return mLockList;
    }
}
