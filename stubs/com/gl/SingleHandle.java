/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class SingleHandle {
    public abstract void init(SingleHandleObserver observer);

    public abstract GasGuardState getGasGuardState(String homeId, int deviceId);

    public abstract int gasGuardCtrl(String homeId, int deviceId, boolean handOn);
}
