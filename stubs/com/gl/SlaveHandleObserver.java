/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class SlaveHandleObserver {
    public abstract void fromDeviceMacroPanelMode(StateType state, String homeId, int deviceId, boolean isRcMode);

    public abstract void fromDeviceSlaveDurationNotifyGet(StateType state, String homeId, int subDeviceId, ArrayList<SlaveDurationNotify> durationNotifies);

    public abstract void fromDeviceSlaveDurationNotifySet(StateType state, String homeId, int subDeviceId, ActionFullType actionFullType);

    public abstract void fromConnectModuleClearResp(String homeId, int deviceId, StateType state);

    public abstract void thinkerMacroPanelCheckResp(StateType state, String homeId, int subDeviceId, boolean rcMode, ArrayList<MacroPanelInfo> macroInfoList);

    public abstract void thinkerMacroPanelSetResp(StateType state, String homeId, int subDeviceId, MacroPanelInfo macroInfo);

    public abstract void thinkerSafeRcSetResp(StateType state, String homeId, int subDeviceId, boolean needSync);

    public abstract void thinkerScanResp(StateType state, String homeId, int scanId, String subName, int dnaChecker);

    public abstract void thinkerScanResultResp(StateType state, String homeId, int scanType, int scanId);

    public abstract void thinkerSirenCheckResp(StateType state, String homeId, int subDeviceId, ArrayList<SirenInfo> sirenInfoList);

    public abstract void thinkerSirenSetResp(StateType state, String homeId, int subDeviceId, SirenInfo sirenInfo);

    public abstract void thinkerSubRecordResp(StateType state, String homeId, int deviceId, ArrayList<SubRecordInfo> records);

    public abstract void thinkerSubSetResp(StateType state, String homeId, int slaveid, ActionFullType type, int errorCode);
}
