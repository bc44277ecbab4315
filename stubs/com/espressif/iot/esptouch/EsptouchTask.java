/*
 * Stand-in for Espressif's EspTouch library, which is not served here and would broadcast on the
 * LAN: it provisions the devices of the stand-in world instead. Nothing is sent on a network.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import com.gl.Cloud;
import com.gl.StandInDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Tells the devices waiting to be provisioned the Wi-Fi's name and password. Every waiting device
 * joins the Wi-Fi the SSID names, and the first one's address on it (a loopback address) is the
 * result.
 */
public class EsptouchTask {
    private final String ssid;
    private final String password;

    public EsptouchTask(String ssid, String bssid, String password, Context context) {
        this.ssid = ssid;
        this.password = password;
    }

    /** Runs the provisioning; blocks the calling thread as the real task does. */
    public IEsptouchResult executeForResult() {
        List<StandInDevice> joined = Cloud.get().devices().provision(ssid, password);
        InetAddress address = null;
        if (!joined.isEmpty()) {
            try {
                address = InetAddress.getByName(joined.get(0).ip());
            } catch (UnknownHostException e) {
                address = null;
            }
        }
        InetAddress result = address;
        return new IEsptouchResult() {
            @Override
            public boolean isSuc() {
                return result != null;
            }

            @Override
            public InetAddress getInetAddress() {
                return result;
            }
        };
    }
}
