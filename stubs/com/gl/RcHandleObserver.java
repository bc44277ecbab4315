/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class RcHandleObserver {
    public abstract void thinkerChannelCtrlResp(StateType state, String homeId, int deviceId);

    public abstract void thinkerKeyGetResp(StateType state, String homeId, int deviceId);

    public abstract void thinkerKeySetResp(StateType state, String homeId, int deviceId, ActionFullType actionType, int keyCode);
}
