package com.sylarex.single.bean;

import com.gl.DeviceInfo;

/**
 * Pairs a device with its current and latest version strings, all set through the constructor.
 */
public class UpdateDevInfo {
    public DeviceInfo updateDev;
    public String curVer;
    public String lastVer;

    public UpdateDevInfo(DeviceInfo dev, String cur, String last) {
        updateDev = dev;
        curVer = cur;
        lastVer = last;
    }
}
