/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class DeviceHandle {
    public abstract void init(DeviceHandleObserver observer);

    public abstract ArrayList<DeviceInfo> getDeviceListAll(String homeId);

    public abstract GlDevStateInfo getGLDeviceStateInfo(String homeId, int deviceId);

    public abstract void devTimezoneAction(TimezoneActionInfo info);

    public abstract void toDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action);

    public abstract void deviceHomeSetNoneReq(String homeId, int deviceId);

    public abstract void deviceHomeSetReq(String homeId, int deviceId, DiscoverDeviceInfo info, boolean isNew);

    public abstract void toDeviceStateRecordGet(String homeId, int deviceId, byte pageIndex);

    public abstract void deviceSingleStateCheckReq(String homeId, int deviceId);

    public abstract void deviceFirmwareUpdateReq(String homeId, int deviceId, String action);
}
