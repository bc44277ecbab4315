/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class WifiDoorLockHandle {
    public abstract void setObserver(WifiDoorLockHandleObserver observer);

    public abstract byte toServerAccountActReq(String homeId, int deviceId, ActionFullType action, WifiDoorLockMember member);

    public abstract byte toServerTempPswActReq(String homeId, int deviceId, ActionFullType action, WifiDoorLockTempPassword password);

    public abstract byte toDevOpenLockCtrlReq(String homeId, int deviceId, int ctrl, int value);

    public abstract byte toServerLockHistoryGetReq(String homeId, int deviceId, int logType, int logNum);

    public abstract byte toServerLockDynamicCodeReq(String homeId, int deviceId);
}
