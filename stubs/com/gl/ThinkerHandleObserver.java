/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class ThinkerHandleObserver {
    public abstract void onSmartMatchResponse(String homeId, int hostId, ArrayList<String> smartIdList);

    public abstract void onSendCodeResponse(String homeId, int hostId, boolean isSuccess);

    public abstract void onThinkerSetRouterInfoResponse(String homeId, int hostId, String routerInfo);

    public abstract void onThinkerStudyResponse(String homeId, int hostId, StudyState studyState, int type, String irCode);

    public abstract void fromDeviceTempHumOffsetGet(StateType state, String homeId, int deviceId, TempHumInfo tempHumOffsetInfo);

    public abstract void fromDeviceTempHumOffsetSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMCallSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMSmsSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMInfoGet(StateType state, String homeId, int deviceId, GSMModelInfo gsmModelInfo);

    public abstract void fromDeviceGSMModelSet(StateType state, String homeId, int deviceId);

    public abstract void fromDeviceGSMLangSet(StateType state, String homeId, int deviceId);
}
