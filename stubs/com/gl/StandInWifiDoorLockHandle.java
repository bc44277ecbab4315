/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The Wi-Fi lock: members and credentials, temporary and dynamic passwords, records and alerts. */
class StandInWifiDoorLockHandle extends WifiDoorLockHandle {
    private final Api api;
    private WifiDoorLockHandleObserver observer;

    StandInWifiDoorLockHandle(Api api) {
        this.api = api;
    }

    @Override
    public void setObserver(WifiDoorLockHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<WifiDoorLockHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    private StandInDevice lock(String homeId, int deviceId) {
        StandInDevice device = api.cloud.devices.inHome(api.account, homeId, deviceId);
        return device != null && device.type == SylarexType.WIFI_LOCK ? device : null;
    }

    private boolean mayChange(String homeId, ActionFullType action) {
        return action == ActionFullType.GET || api.homeHandle.getHomeAdminIsMe(homeId);
    }

    void messageAlert(StandInDevice lock, WifiDoorLockAlertType alert, WifiDoorLockAlarmType alarm, String opera) {
        String homeId = lock.homeId;
        tell(o -> o.onDoorLockMessageAlert(homeId, lock.id, alert, alarm, opera));
    }

    void opened(StandInDevice lock) {
        String homeId = lock.homeId;
        tell(o -> o.onDoorLockNormalUnlock(homeId, lock.id));
    }

    void unlockAsked(StandInDevice lock, int windowSec, int askedSec, int power) {
        String homeId = lock.homeId;
        tell(o -> o.onShowUnlockAlert(homeId, lock.id, windowSec, askedSec, power));
    }

    void unlockAnswered(StandInDevice lock) {
        String homeId = lock.homeId;
        tell(o -> o.onHideUnlockAlert(homeId, lock.id, lock.id));
    }

    @Override
    public byte toServerAccountActReq(String homeId, int deviceId, ActionFullType action, WifiDoorLockMember member) {
        api.log("toServerAccountActReq " + action);
        StandInDevice lock = lock(homeId, deviceId);
        if (lock == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        StateType state = mayChange(homeId, action) ? lock.memberAction(action, member) : StateType.FAILED;
        ArrayList<WifiDoorLockMember> list = new ArrayList<>(lock.lockMembers);
        tell(o -> o.fromServerAccountActResp(homeId, deviceId, state, action, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerTempPswActReq(String homeId, int deviceId, ActionFullType action,
                                      WifiDoorLockTempPassword password) {
        api.log("toServerTempPswActReq " + action);
        StandInDevice lock = lock(homeId, deviceId);
        if (lock == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        StateType state = mayChange(homeId, action) ? lock.tempPasswordAction(action, password) : StateType.FAILED;
        ArrayList<WifiDoorLockTempPassword> list = lock.tempPasswordList();
        tell(o -> o.fromServerTempPswAcResp(homeId, deviceId, state, action, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDevOpenLockCtrlReq(String homeId, int deviceId, int ctrl, int value) {
        api.log("toDevOpenLockCtrlReq " + ctrl);
        StandInDevice lock = lock(homeId, deviceId);
        if (lock == null || !lock.online || lock.ssid == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        StateType state = lock.answerRemoteUnlock(ctrl == 1, api.account);
        tell(o -> o.fromDevOpenLockCtrlResp(homeId, deviceId, state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerLockHistoryGetReq(String homeId, int deviceId, int logType, int logNum) {
        StandInDevice lock = lock(homeId, deviceId);
        if (lock == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        ArrayList<WifiDoorLockHistory> page = lock.historyPage(logType, logNum);
        tell(o -> o.fromServerLockHistoryGetResp(homeId, deviceId, StateType.OK, logType, page));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toServerLockDynamicCodeReq(String homeId, int deviceId) {
        StandInDevice lock = lock(homeId, deviceId);
        if (lock == null || !lock.online || lock.ssid == null) {
            return SylarexSDK.REQ_SEND_FAILED;
        }
        String code = lock.newDynamicCode();
        int until = lock.dynamicCodeUntilSec;
        tell(o -> o.fromServerLockDynamicCodeResp(homeId, deviceId, StateType.OK, code, until));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
