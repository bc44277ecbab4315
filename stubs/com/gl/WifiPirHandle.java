/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class WifiPirHandle {
    public abstract void init(WifiPirHandleObserver observer);

    public abstract void toServerPirInfoActReq(String homeId, int deviceId, ActionFullType action, PirTimeInfo info);

    public abstract void toServerPirSensitivityReq(String homeId, int deviceId, ActionFullType action, int seconds);

    public abstract void toServerPirHistoryGetReq(String homeId, int deviceId);
}
