/*
 * Stand-in for Espressif's EspTouch library, which is not served here and would broadcast on the
 * LAN: it provisions the devices of the stand-in world instead (see EsptouchTask).
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** What a provisioning run ended with. */
public interface IEsptouchResult {
    /** Whether a device joined the Wi-Fi. */
    boolean isSuc();

    /** The address of the device that joined, when one did. */
    InetAddress getInetAddress();
}
