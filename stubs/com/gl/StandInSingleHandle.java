/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

/** The gas sensor: its alarm and its valve. */
class StandInSingleHandle extends SingleHandle {
    private final Api api;
    private final StandInDevices devices;

    StandInSingleHandle(Api api) {
        this.api = api;
        this.devices = api.cloud.devices;
    }

    @Override
    public void init(SingleHandleObserver observer) {
        // The gas sensor answers through the device handle's deviceStateChangeResp.
    }

    @Override
    public GasGuardState getGasGuardState(String homeId, int deviceId) {
        StandInDevice device = devices.inHome(api.account, homeId, deviceId);
        return device == null ? new GasGuardState(0, false, false)
                : new GasGuardState(device.alarmLevel, device.hasValve, device.valveOpen);
    }

    /** Only closing is done from afar; a valve is opened by hand. */
    @Override
    public int gasGuardCtrl(String homeId, int deviceId, boolean handOn) {
        api.log("gasGuardCtrl " + handOn);
        StandInDevice device = devices.inHome(api.account, homeId, deviceId);
        if (device == null || device.type != SylarexType.GAS_GUARD || !device.online || device.ssid == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        StateType state = handOn || !device.hasValve ? StateType.FAILED : StateType.OK;
        if (state == StateType.OK) {
            device.valveOpen = false;
        }
        api.deviceHandle.stateChanged(state, homeId, deviceId);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
