/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class WifiPirHandleObserver {
    public abstract void fromServerPirHistoryGetResp(StateType type, String homeId, int deviceId, ArrayList<PirHistoryInfo> pirHistoryInfoList);

    public abstract void fromServerPirInfoActResp(StateType type, String homeId, int subId, ActionFullType action, ArrayList<PirTimeInfo> pirTimeInfoList);

    public abstract void fromServerPirSensitivityResp(StateType type, String homeId, int deviceId, ActionFullType action, int sensitivity);
}
