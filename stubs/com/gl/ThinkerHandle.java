/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class ThinkerHandle {
    public abstract void init(ThinkerHandleObserver observer);

    public abstract void thinkerSubSetReqSub(String homeId, int deviceId, ActionFullType action, SubDevInfo info);
}
