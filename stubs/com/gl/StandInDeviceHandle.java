/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Consumer;

/** The Wi-Fi devices of a home: their state, binding, child lock, time zone, records and firmware. */
class StandInDeviceHandle extends DeviceHandle {
    private final Api api;
    private final StandInDevices devices;
    private DeviceHandleObserver observer;

    StandInDeviceHandle(Api api) {
        this.api = api;
        this.devices = api.cloud.devices;
    }

    @Override
    public void init(DeviceHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<DeviceHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    void stateChanged(StateType state, String homeId, int deviceId) {
        tell(o -> o.deviceStateChangeResp(state, homeId, deviceId));
    }

    /** The answer to a control sent to the device (the UV lamp's pause and continue). */
    void ctrlAnswered(StateType state, String homeId, int deviceId) {
        tell(o -> o.deviceStateCtrlResp(state, homeId, deviceId));
    }

    private StandInDevice device(String homeId, int deviceId) {
        return devices.inHome(api.account, homeId, deviceId);
    }

    private boolean admin(String homeId) {
        return api.homeHandle.getHomeAdminIsMe(homeId);
    }

    /** The phone is on the devices' LAN when it has a Wi-Fi address, which the app reports. */
    private boolean phoneOnLan() {
        return observer != null && observer.getPhoneLanIp() != 0;
    }

    @Override
    public ArrayList<DeviceInfo> getDeviceListAll(String homeId) {
        return devices.listOf(api.account, homeId);
    }

    @Override
    public GlDevStateInfo getGLDeviceStateInfo(String homeId, int deviceId) {
        StandInDevice device = device(homeId, deviceId);
        if (device == null) {
            return new GlDevStateInfo(DevConnectState.OFFLINE, UvState.OFF, 0, 0, 0, "", "", "", "");
        }
        return device.stateInfo(phoneOnLan());
    }

    @Override
    public void devTimezoneAction(TimezoneActionInfo info) {
        api.log("devTimezoneAction " + info.mAction);
        StandInDevice device = device(info.mHomeId, info.mDeviceId);
        boolean ok = device != null && (info.mAction == TimezoneAction.TIMEZONE_ACTION_GET || admin(info.mHomeId));
        if (ok && info.mAction == TimezoneAction.TIMEZONE_ACTION_SET) {
            device.timezone = info.mTimezone;
        }
        TimezoneActionInfo answer = new TimezoneActionInfo(info.mHomeId, info.mDeviceId, info.mAction, ok ? 0 : 1,
                ok ? device.timezone : info.mTimezone);
        tell(o -> o.onDevTimezoneAction(answer));
    }

    @Override
    public void toDeviceChildlockAct(String homeId, int deviceId, CheckSetOnOff action) {
        api.log("toDeviceChildlockAct " + action);
        StandInDevice device = device(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (device != null && device.type == SylarexType.UV_DISINFECTION) {
            if (!device.online || device.ssid == null) {
                state = StateType.OFFLINE_ERROR;
            } else if (action == CheckSetOnOff.CHECK) {
                state = StateType.OK;
            } else if (admin(homeId)) {
                device.childLock = action == CheckSetOnOff.SET_ON;
                device.uvRecords.add(new DeviceStateRecord(device.nowSec(), DeviceStateRecordType.CHILDLOCK,
                        device.childLock ? 1 : 0, OperatorType.APP, api.account));
                state = StateType.OK;
            }
        }
        boolean on = device != null && device.childLock;
        StateType answer = state;
        tell(o -> o.fromDeviceChildlockAct(homeId, deviceId, action, on, answer));
    }

    @Override
    public void deviceHomeSetNoneReq(String homeId, int deviceId) {
        api.log("deviceHomeSetNoneReq " + deviceId);
        StandInDevice device = device(homeId, deviceId);
        if (device == null || !admin(homeId)) {
            DiscoverDeviceInfo none = new DiscoverDeviceInfo("", "", "", 0, "", DeviceMainType.SYLAREX,
                    DiscoverType.NO_HOME);
            tell(o -> o.deviceHomeSetResp(StateType.FAILED, homeId, none));
            return;
        }
        device.reset();
        DiscoverDeviceInfo info = device.discoverInfo(homeId);
        tell(o -> o.deviceHomeSetResp(StateType.OK, homeId, info));
    }

    @Override
    public void deviceHomeSetReq(String homeId, int deviceId, DiscoverDeviceInfo info, boolean isNew) {
        api.log("deviceHomeSetReq " + homeId);
        StandInDevice device = info == null ? null : devices.provisioned(info.mMD5, info.mIp);
        boolean ok = device != null && device.online && admin(homeId)
                && (device.homeId == null || device.homeId.equals(homeId));
        if (!ok) {
            DiscoverDeviceInfo same = info != null ? info : new DiscoverDeviceInfo("", "", "", 0, "",
                    DeviceMainType.SYLAREX, DiscoverType.NO_HOME);
            tell(o -> o.deviceHomeSetResp(StateType.FAILED, homeId, same));
            return;
        }
        device.homeId = homeId;
        device.reportSec = device.nowSec();
        DiscoverDeviceInfo bound = device.discoverInfo(homeId);
        tell(o -> o.deviceHomeSetResp(StateType.OK, homeId, bound));
        // As the vendor core does, the phone hands the device its home over the LAN.
        api.homeHandle.sendToDevice(("bind " + homeId + " " + device.md5).getBytes(StandardCharsets.UTF_8),
                device.ip, StandInDevice.TCP_PORT);
    }

    @Override
    public void toDeviceStateRecordGet(String homeId, int deviceId, byte pageIndex) {
        StandInDevice device = device(homeId, deviceId);
        StateType state = device == null ? StateType.FAILED : StateType.OK;
        ArrayList<DeviceStateRecord> page = device == null ? new ArrayList<>() : device.recordPage(pageIndex);
        tell(o -> o.formDeviceStateRecordGet(state, homeId, deviceId, page, pageIndex));
    }

    @Override
    public void deviceSingleStateCheckReq(String homeId, int deviceId) {
        StandInDevice device = device(homeId, deviceId);
        StateType state = device == null ? StateType.FAILED
                : device.online && device.ssid != null ? StateType.OK : StateType.OFFLINE_ERROR;
        if (device != null) {
            device.advance();
        }
        stateChanged(state, homeId, deviceId);
    }

    @Override
    public void deviceFirmwareUpdateReq(String homeId, int deviceId, String action) {
        api.log("deviceFirmwareUpdateReq " + action);
        StandInDevice device = device(homeId, deviceId);
        StateType state = device == null ? StateType.FAILED
                : !device.online ? StateType.OFFLINE_ERROR : StateType.OK;
        boolean update = "update".equals(action);
        if (state == StateType.OK && update && !admin(homeId)) {
            state = StateType.FAILED;
        }
        StateType answer = state;
        tell(o -> o.deviceFirmwareUpdateResp(answer, homeId, deviceId, action));
        if (answer == StateType.OK && update) {
            device.version = device.latestVersion;
            stateChanged(StateType.OK, homeId, deviceId);
        }
    }
}
