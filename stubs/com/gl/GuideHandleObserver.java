/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class GuideHandleObserver {
    public abstract void deviceDiscoverNewResp(DiscoverDeviceInfo info);

    public abstract void onDeviceConnectWifi(StateType stateType);
}
