/*
 * Reads the current Wi-Fi access point's BSSID from the Wi-Fi and connectivity system services of
 * the context given to the constructor.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiBssidHelper {
    private final Context context;


    public WifiBssidHelper(Context context) {
        this.context = context;
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    private NetworkInfo getWifiNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    private boolean isWifiConnected() {
        NetworkInfo ni = getWifiNetworkInfo();
        return (ni != null) && ni.isConnected();
    }

    public String getBssid() {
        WifiInfo info = getWifiInfo();
        // Returns null when there is no connection info or the Wi-Fi network is not reported
        // connected, so a BSSID is only given for a connected Wi-Fi link.
        return ((info != null) && isWifiConnected()) ? info.getBSSID() : null;
    }
}
