/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class WifiDoorLockHandleObserver {
    public abstract void fromServerAccountActResp(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockMember> lockuserinfo);

    public abstract void fromDevOpenLockCtrlResp(String homeId, int slaveId, StateType state);

    public abstract void fromServerTempPswAcResp(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockTempPassword> temppswinfo);

    public abstract void fromServerLockHistoryGetResp(String homeId, int slaveId, StateType state, int logType, ArrayList<WifiDoorLockHistory> lockhistoryinfo);

    public abstract void onDoorLockMessageAlert(String homeId, int slaveId, WifiDoorLockAlertType alertType, WifiDoorLockAlarmType alarmType, String opera);

    public abstract void fromServerLockDynamicCodeResp(String homeId, int slaveId, StateType state, String passwd, int vailddate);

    public abstract void onHideUnlockAlert(String homeId, int slaveId, int userId);

    public abstract void onShowUnlockAlert(String homeId, int slaveId, int lastTime, int time, int battery);

    public abstract void onDoorLockNormalUnlock(String homeId, int slaveId);
}
