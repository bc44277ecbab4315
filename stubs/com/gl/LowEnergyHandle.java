/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class LowEnergyHandle {
    public abstract void setObserver(LowEnergyObserver observer);

    public abstract byte toStateGet(String homeId, int deviceId);

    public abstract byte toTimeZoneSet(String homeId, int deviceId, ActionFullType sync, int timezone);

    public abstract byte toUpdateFlagSet(String homeId, int deviceId, int updateFlag);

    public abstract LowEnergyInfo getLowEnergyInfo(String homeId, int deviceId);
}
