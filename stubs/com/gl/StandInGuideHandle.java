/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.function.Consumer;

/** Discovering the provisioned devices on the LAN. */
class StandInGuideHandle extends GuideHandle {
    private final Api api;
    private GuideHandleObserver observer;
    /** The home a discovery runs for, or null when none runs. */
    private String discovering;

    StandInGuideHandle(Api api) {
        this.api = api;
    }

    @Override
    public void init(GuideHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<GuideHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    /** A device answered on the LAN while a discovery runs. */
    void found(StandInDevice device) {
        String homeId = discovering;
        if (homeId != null && device.online && device.ssid != null) {
            DiscoverDeviceInfo info = device.discoverInfo(homeId);
            tell(o -> o.deviceDiscoverNewResp(info));
        }
    }

    @Override
    public void startDiscoverDevice(String homeId) {
        api.log("startDiscoverDevice");
        discovering = homeId;
        for (StandInDevice device : api.cloud.devices.all) {
            found(device);
        }
    }

    @Override
    public void stopDiscoverDevice() {
        discovering = null;
    }

    /** Starts a discovery that asks the device at that address first (an IPv4 address, low byte first). */
    @Override
    public void startDiscoverDeviceIp(String homeId, int ip) {
        api.log("startDiscoverDeviceIp");
        discovering = homeId;
        String address = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
        for (StandInDevice device : api.cloud.devices.all) {
            if (device.ip.equals(address)) {
                found(device);
            }
        }
        for (StandInDevice device : api.cloud.devices.all) {
            if (!device.ip.equals(address)) {
                found(device);
            }
        }
    }
}
