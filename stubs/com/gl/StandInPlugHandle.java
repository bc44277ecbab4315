/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The UV lamp's run control, quick timer and timers, which it serves as a plug. */
class StandInPlugHandle extends PlugHandle {
    private final Api api;
    private final StandInDevices devices;
    private PlugHandleObserver observer;

    StandInPlugHandle(Api api) {
        this.api = api;
        this.devices = api.cloud.devices;
    }

    @Override
    public void init(PlugHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<PlugHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    /** The lamp, when it is bound to this home and reachable; else null. */
    private StandInDevice lamp(String homeId, int deviceId) {
        StandInDevice device = devices.inHome(api.account, homeId, deviceId);
        return device != null && device.type == SylarexType.UV_DISINFECTION && device.online && device.ssid != null
                ? device : null;
    }

    @Override
    public void getPlugTimerList(String homeId, int deviceId) {
        StandInDevice device = devices.inHome(api.account, homeId, deviceId);
        ArrayList<PlugTimerInfo> list = device == null ? new ArrayList<>() : new ArrayList<>(device.plugTimers);
        tell(o -> o.onGetPlugTimerListResponse(homeId, deviceId, list));
    }

    @Override
    public byte plugTimerAction(String homeId, int deviceId, PlugTimerActionInfo info) {
        api.log("plugTimerAction " + info.mAction);
        StandInDevice device = lamp(homeId, deviceId);
        if (device == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        byte[] id = {info.mTimerInfo.mTimerId};
        PlugTimerActionStateAck ack = api.homeHandle.getHomeAdminIsMe(homeId)
                ? device.timerAction(info.mAction, info.mTimerInfo, id) : PlugTimerActionStateAck.TIMER_STATE_ID_ERR;
        PlugTimerActionAckInfo answer = new PlugTimerActionAckInfo(ack, info.mAction, id[0]);
        tell(o -> o.onPlugTimerActionResponse(homeId, deviceId, answer));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public void plugCtrl(String homeId, int deviceId, PlugCtrlState state) {
        api.log("plugCtrl");
        StandInDevice device = lamp(homeId, deviceId);
        StateType answer = device != null && device.togglePause(api.account) ? StateType.OK : StateType.FAILED;
        api.deviceHandle.ctrlAnswered(answer, homeId, deviceId);
    }

    @Override
    public void plugDelayAct(String homeId, int deviceId, PlugDelayAction action, PlugDelayInfo info) {
        api.log("plugDelayAct " + info.mDelayTime);
        StandInDevice device = lamp(homeId, deviceId);
        boolean started = device != null && device.startRun(info.mDelayTime, OperatorType.APP, api.account);
        PlugDelayActAckInfo ack = new PlugDelayActAckInfo(started, info);
        tell(o -> o.onPlugDelayResponse(homeId, deviceId, ack));
    }
}
