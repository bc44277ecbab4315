/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class CenterHandleObserver {
    public abstract void deviceLightMultCtrlSetResp(StateType sta, String homeId, int devId, ActionFullType action, LightMultCtrlInfo info);

    public abstract void deviceLightMultCtrlGetResp(StateType sta, String homeId, int devId, ArrayList<LightMultCtrlInfo> arrayList);

    public abstract void deviceCloseAlarmResp(StateType sta, String homeId, int devId);

    public abstract void onThinkerShowAlarmResponse(String homeId, int devId);

    public abstract void fromDeviceLocationState(StateType sta, String homeId, LocationStateAction action, boolean isGet, ArrayList<LocationPartState> partStates);

    public abstract void fromDeviceCenterLinkGet(StateType sta, String homeId, int devId, ArrayList<CenterLinkInfo> infoList);
}
