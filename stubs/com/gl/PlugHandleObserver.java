/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class PlugHandleObserver {
    public abstract void onGetPlugTimerListResponse(String homeId, int deviceId, ArrayList<PlugTimerInfo> timerList);

    public abstract void onPlugCycleArmListGet(String homeId, int deviceId, ArrayList<PlugCycleArmInfo> cycleArmInfoList);

    public abstract void onPlugCycleArmSet(String homeId, int deviceId, PlugCycleArmSetAck cycleArmSetAck);

    public abstract void onPlugDelayResponse(String homeId, int deviceId, PlugDelayActAckInfo plugDelayBack);

    public abstract void onPlugDoubleClickResponse(String homeId, int deviceId, byte action, short time);

    public abstract void onPlugElectricConsumeCheckResponse(String homeId, int deviceId, byte action, short yyMm, byte switchId, byte dstIndex, ArrayList<Integer> resultList);

    public abstract void onPlugGetActRecord(String homeId, int deviceId, ArrayList<PlugActRecord> resultList);

    public abstract void onPlugPushSwitchResponse(String homeId, int deviceId, byte timerType, byte simpAct);

    public abstract void onPlugTimerActionResponse(String homeId, int deviceId, PlugTimerActionAckInfo timerActionAckInfo);
}
