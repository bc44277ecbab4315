/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.nio.charset.StandardCharsets;

/** Renames a Wi-Fi device; the answer comes as the device handle's state change. */
class StandInThinkerHandle extends ThinkerHandle {
    private final Api api;

    StandInThinkerHandle(Api api) {
        this.api = api;
    }

    @Override
    public void init(ThinkerHandleObserver observer) {
        // Renaming is answered through the device handle's deviceStateChangeResp.
    }

    @Override
    public void thinkerSubSetReqSub(String homeId, int deviceId, ActionFullType action, SubDevInfo info) {
        api.log("thinkerSubSetReqSub " + action);
        StandInDevice device = api.cloud.devices.inHome(api.account, homeId, deviceId);
        boolean ok = device != null && action == ActionFullType.UPDATE && api.homeHandle.getHomeAdminIsMe(homeId)
                && validName(info.mName);
        if (ok) {
            device.name = info.mName;
        }
        api.deviceHandle.stateChanged(ok ? StateType.OK : StateType.FAILED, homeId, deviceId);
    }

    static boolean validName(String name) {
        return name != null && !name.trim().isEmpty() && name.getBytes(StandardCharsets.UTF_8).length <= 24;
    }
}
