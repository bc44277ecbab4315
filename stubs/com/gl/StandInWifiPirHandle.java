/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The PIR sensor's active-time timers, sensitivity and motion records, which the cloud keeps. */
class StandInWifiPirHandle extends WifiPirHandle {
    private final Api api;
    private WifiPirHandleObserver observer;

    StandInWifiPirHandle(Api api) {
        this.api = api;
    }

    @Override
    public void init(WifiPirHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<WifiPirHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    private StandInDevice sensor(String homeId, int deviceId) {
        StandInDevice device = api.cloud.devices.inHome(api.account, homeId, deviceId);
        return device != null && device.type == SylarexType.WIFI_PIR ? device : null;
    }

    @Override
    public void toServerPirInfoActReq(String homeId, int deviceId, ActionFullType action, PirTimeInfo info) {
        api.log("toServerPirInfoActReq " + action);
        StandInDevice device = sensor(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (device != null && (action == ActionFullType.GET || api.homeHandle.getHomeAdminIsMe(homeId))) {
            state = device.pirTimerAction(action, info);
        }
        StateType answer = state;
        ArrayList<PirTimeInfo> list = device == null ? new ArrayList<>() : new ArrayList<>(device.pirTimers);
        tell(o -> o.fromServerPirInfoActResp(answer, homeId, deviceId, action, list));
    }

    @Override
    public void toServerPirSensitivityReq(String homeId, int deviceId, ActionFullType action, int seconds) {
        api.log("toServerPirSensitivityReq " + seconds);
        StandInDevice device = sensor(homeId, deviceId);
        boolean ok = device != null && seconds > 0 && api.homeHandle.getHomeAdminIsMe(homeId);
        if (ok) {
            device.sensitivity = seconds;
        }
        int now = ok ? seconds : device == null ? 0 : device.sensitivity;
        tell(o -> o.fromServerPirSensitivityResp(ok ? StateType.OK : StateType.FAILED, homeId, deviceId, action, now));
    }

    @Override
    public void toServerPirHistoryGetReq(String homeId, int deviceId) {
        StandInDevice device = sensor(homeId, deviceId);
        StateType state = device == null ? StateType.FAILED : StateType.OK;
        ArrayList<PirHistoryInfo> list = device == null ? new ArrayList<>() : new ArrayList<>(device.pirHistory);
        tell(o -> o.fromServerPirHistoryGetResp(state, homeId, deviceId, list));
    }
}
