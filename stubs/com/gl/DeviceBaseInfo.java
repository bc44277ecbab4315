/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class DeviceBaseInfo {
    public final int mDeviceId;
    public final String mName;
    public final DeviceMainType mMainType;
    public final String mMd5;
    public final int mSubType;
    public final int mSubId;
    public final String mCamUID;
    public final String mCamAcc;
    public final String mCamPwd;
    public final int mRoomId;
    public final int mRoomOrder;

    public DeviceBaseInfo(int deviceId, String name, DeviceMainType mainType, String md5, int subType, int subId, String camUID, String camAcc, String camPwd, int roomId, int roomOrder) {
        this.mDeviceId = deviceId;
        this.mName = name;
        this.mMainType = mainType;
        this.mMd5 = md5;
        this.mSubType = subType;
        this.mSubId = subId;
        this.mCamUID = camUID;
        this.mCamAcc = camAcc;
        this.mCamPwd = camPwd;
        this.mRoomId = roomId;
        this.mRoomOrder = roomOrder;
    }
}
