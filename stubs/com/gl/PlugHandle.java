/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class PlugHandle {
    public abstract void init(PlugHandleObserver observer);

    public abstract void getPlugTimerList(String homeId, int deviceId);

    public abstract byte plugTimerAction(String homeId, int deviceId, PlugTimerActionInfo info);

    public abstract void plugCtrl(String homeId, int deviceId, PlugCtrlState state);

    public abstract void plugDelayAct(String homeId, int deviceId, PlugDelayAction action, PlugDelayInfo info);
}
