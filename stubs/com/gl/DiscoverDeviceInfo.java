/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.io.Serializable;

public class DiscoverDeviceInfo implements Serializable {
    public final String mIp;
    public final String mName;
    public final String mMD5;
    public final int mType;
    public final String mToken;
    public final DeviceMainType mMainType;
    public final DiscoverType mDiscoverEnum;

    public DiscoverDeviceInfo(String ip, String name, String mD5, int type, String token, DeviceMainType mainType, DiscoverType discoverEnum) {
        this.mIp = ip;
        this.mName = name;
        this.mMD5 = mD5;
        this.mType = type;
        this.mToken = token;
        this.mMainType = mainType;
        this.mDiscoverEnum = discoverEnum;
    }

    public String getIp() {
        return mIp;
    }

    public int getType() {
        return mType;
    }

    public DeviceMainType getMainType() {
        return mMainType;
    }

    public DiscoverType getDiscoverEnum() {
        return mDiscoverEnum;
    }
}
