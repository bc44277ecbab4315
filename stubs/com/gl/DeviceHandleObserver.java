/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class DeviceHandleObserver {
    public abstract int getPhoneLanIp();

    public abstract boolean getPhoneWifiState();

    public abstract boolean getPhoneInternetState();

    public abstract byte getPhoneLanguage();

    public abstract void deviceAutoAddDeleteResp();

    public abstract void fromDeviceChildlockAct(String homeId, int devId, CheckSetOnOff action, boolean isOpen, StateType state);

    public abstract void deviceHomeSetResp(StateType sta, String homeId, DiscoverDeviceInfo info);

    public abstract void deviceStateCtrlResp(StateType sta, String homeId, int devId);

    public abstract void deviceStateChangeResp(StateType sta, String homeId, int devId);

    public abstract void formDeviceStateRecordGet(StateType sta, String homeId, int devId, ArrayList<DeviceStateRecord> arrayList, byte loadIndex);

    public abstract void fromDeviceRemoteAssist(StateType sta, String homeId, int devId, CheckSetOnOff action, boolean isOpen, int port);

    public abstract void fromServerPhoneSetDeviceHome(StateType sta);

    public abstract void deviceFirmwareUpdateResp(StateType state, String homeId, int devId, String version);

    public abstract void onDeviceUpdateResponse(String homeId, int devId, UpdateHintFlag hint);

    public abstract void onZhejiandianxinErrorResponse(String value1, String value2, String value3, int value4);

    public abstract void onDevTimezoneAction(TimezoneActionInfo actInfo);

    public abstract void onDevDefaultSubList(StateType stateType);
}
