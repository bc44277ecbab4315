/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class GuideHandle {
    public abstract void init(GuideHandleObserver observer);

    public abstract void startDiscoverDevice(String homeId);

    public abstract void stopDiscoverDevice();

    public abstract void startDiscoverDeviceIp(String homeId, int ip);
}
