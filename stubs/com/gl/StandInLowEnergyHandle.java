/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.function.Consumer;

/** The battery-powered devices (PIR sensor and lock): their reports, time zone and firmware flag. */
class StandInLowEnergyHandle extends LowEnergyHandle {
    /** A firmware update takes a minute of the world's time. */
    static final long UPDATE_MS = 60_000L;

    private final Api api;
    private LowEnergyObserver observer;

    StandInLowEnergyHandle(Api api) {
        this.api = api;
    }

    @Override
    public void setObserver(LowEnergyObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<LowEnergyObserver> answer) {
        api.tell(() -> observer, answer);
    }

    void reported(StandInDevice device) {
        String homeId = device.homeId;
        tell(o -> o.onStateGet(StateType.OK, homeId, device.id));
    }

    private StandInDevice device(String homeId, int deviceId) {
        StandInDevice device = api.cloud.devices.inHome(api.account, homeId, deviceId);
        return device != null && device.lowEnergy() ? device : null;
    }

    @Override
    public byte toStateGet(String homeId, int deviceId) {
        StandInDevice device = device(homeId, deviceId);
        if (device == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        StateType state = device.online && device.ssid != null ? StateType.OK : StateType.OFFLINE_ERROR;
        if (state == StateType.OK) {
            device.reportSec = device.nowSec();
            device.advance();
        }
        tell(o -> o.onStateGet(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toTimeZoneSet(String homeId, int deviceId, ActionFullType sync, int timezone) {
        StandInDevice device = device(homeId, deviceId);
        if (device == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        boolean ok = sync == ActionFullType.GET || api.homeHandle.getHomeAdminIsMe(homeId);
        if (ok && sync != ActionFullType.GET) {
            device.timezone = (short) timezone;
        }
        int now = device.timezone;
        tell(o -> o.onTimeZone(ok ? StateType.OK : StateType.FAILED, homeId, deviceId, sync, now));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toUpdateFlagSet(String homeId, int deviceId, int updateFlag) {
        StandInDevice device = device(homeId, deviceId);
        if (device == null || !device.online) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        boolean ok = api.homeHandle.getHomeAdminIsMe(homeId) && device.lastVer > device.curVer;
        if (ok) {
            device.updateFlag = updateFlag;
            device.updateDoneMs = api.cloud.devices.now() + UPDATE_MS;
        }
        tell(o -> o.onUpdateFlagSet(ok ? StateType.OK : StateType.FAILED, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public LowEnergyInfo getLowEnergyInfo(String homeId, int deviceId) {
        StandInDevice device = device(homeId, deviceId);
        return device == null ? new LowEnergyInfo("", 0, 0, 0, 0, 0, false, 0, new PirInfo(0, 0))
                : device.lowEnergyInfo();
    }
}
