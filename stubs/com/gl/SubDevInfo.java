/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public class SubDevInfo {
    public final int mSubId;
    public final DeviceMainType mMainType;
    public final int mSubType;
    public final int mRoomId;
    public final int mRoomOrder;
    public final CarrierType mCarrierType;
    public final String mName;
    public final ArrayList<Integer> mSlaveIds;
    public final String mExtra;
    public final int mFlag;

    public SubDevInfo(int subId, DeviceMainType mainType, int subType, int roomId, int roomOrder, CarrierType carrierType, String name, ArrayList<Integer> slaveIds, String extra, int flag) {
        this.mSubId = subId;
        this.mMainType = mainType;
        this.mSubType = subType;
        this.mRoomId = roomId;
        this.mRoomOrder = roomOrder;
        this.mCarrierType = carrierType;
        this.mName = name;
        this.mSlaveIds = slaveIds;
        this.mExtra = extra;
        this.mFlag = flag;
    }
}
