/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class LowEnergyObserver {
    public abstract void onStateGet(StateType state, String homeId, int deviceId);

    public abstract void onUpdateFlagSet(StateType state, String homeId, int deviceId);

    public abstract void onTimeZone(StateType state, String homeId, int deviceId, ActionFullType sync, int timezone);
}
