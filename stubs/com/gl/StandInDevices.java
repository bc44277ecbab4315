/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of the stand-in world and the world's clock. One device of each kind the app can
 * add waits on the stand-in Wi-Fi network to be provisioned; provisioned devices get a loopback
 * address, can be discovered and bound to a home, and tell the home's phones what happens to them.
 */
public final class StandInDevices {
    private static final String TAG = "StandInDevices";
    /** The device listening at each loopback address; a listener outlives a restarted cloud. */
    private static final Map<String, StandInDevice> LISTENING = new HashMap<>();
    final Cloud cloud;
    final List<StandInDevice> all = new ArrayList<>();
    /** How far the world's clock runs ahead of the machine's. */
    long clockOffset;
    final List<Alert> alerts = new ArrayList<>();
    private int nextId = 1;

    /** Something a device raised for its home: motion, a gas alarm, a doorbell, a lock alarm. */
    public static final class Alert {
        public final int timeSec;
        public final String homeId;
        public final int deviceId;
        public final String md5;
        public final String kind;
        public final int value;

        Alert(int timeSec, String homeId, int deviceId, String md5, String kind, int value) {
            this.timeSec = timeSec;
            this.homeId = homeId;
            this.deviceId = deviceId;
            this.md5 = md5;
            this.kind = kind;
            this.value = value;
        }
    }

    StandInDevices(Cloud cloud) {
        this.cloud = cloud;
        add(SylarexType.UV_DISINFECTION, "UV lamp");
        add(SylarexType.WIFI_PIR, "PIR sensor");
        add(SylarexType.WIFI_LOCK, "Door lock");
        add(SylarexType.GAS_GUARD, "Gas sensor");
    }

    private StandInDevice add(SylarexType type, String name) {
        StandInDevice device = new StandInDevice(this, type, nextId++, name);
        all.add(device);
        return device;
    }

    /** The firmware versions of a kind of device with what each brought, oldest first. */
    static Map<String, List<String>> releaseNotes(SylarexType type) {
        Map<String, List<String>> notes = new LinkedHashMap<>();
        notes.put("1.0.0", Collections.singletonList("First release."));
        List<String> latest = new ArrayList<>();
        latest.add("Connects to Wi-Fi faster.");
        latest.add(type == SylarexType.UV_DISINFECTION ? "Timers start on the minute."
                : type == SylarexType.GAS_GUARD ? "The valve closes sooner after an alarm."
                : "Reports use less battery.");
        notes.put("1.1.0", latest);
        return notes;
    }

    /** The world's time in milliseconds. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Lets time pass in the world: runs end, timers fire, codes expire. */
    public void passTime(long millis) {
        clockOffset += millis;
        for (StandInDevice device : all) {
            if (device.homeId != null) {
                device.advance();
                stateChanged(device);
            }
        }
    }

    /** The first device of that kind, waiting or provisioned. */
    public StandInDevice ofType(SylarexType type) {
        for (StandInDevice device : all) {
            if (device.type == type) {
                return device;
            }
        }
        return null;
    }

    /** The devices still waiting to be provisioned. */
    public List<StandInDevice> waiting() {
        List<StandInDevice> list = new ArrayList<>();
        for (StandInDevice device : all) {
            if (device.ssid == null) {
                list.add(device);
            }
        }
        return list;
    }

    /**
     * What EspTouch does: every waiting device hears the Wi-Fi's name and password and joins it.
     * A password that no WPA network can have (one to seven characters) joins none.
     */
    public List<StandInDevice> provision(String ssid, String password) {
        List<StandInDevice> joined = new ArrayList<>();
        int length = password == null ? 0 : password.length();
        if (ssid == null || ssid.isEmpty() || (length > 0 && length < 8) || length > 63) {
            return joined;
        }
        for (StandInDevice device : waiting()) {
            device.ssid = ssid;
            device.online = true;
            listen(device);
            joined.add(device);
        }
        for (StandInDevice device : joined) {
            for (Api phone : new ArrayList<>(cloud.phones)) {
                phone.guideHandle.found(device);
            }
        }
        return joined;
    }

    /** The device takes the phone's TCP messages at its loopback address. */
    private static void listen(StandInDevice device) {
        synchronized (LISTENING) {
            boolean started = LISTENING.containsKey(device.ip);
            LISTENING.put(device.ip, device);
            if (started) {
                return;
            }
        }
        try {
            ServerSocket server = new ServerSocket(StandInDevice.TCP_PORT, 4, InetAddress.getByName(device.ip));
            Thread thread = new Thread(() -> accept(server, device.ip), "device " + device.ip);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            Log.e(TAG, "device at " + device.ip + " cannot listen", e);
        }
    }

    private static void accept(ServerSocket server, String ip) {
        while (true) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    bytes.write(buffer, 0, n);
                }
                synchronized (LISTENING) {
                    LISTENING.get(ip).lastTcpMessage = bytes.toByteArray();
                }
            } catch (IOException e) {
                Log.e(TAG, "device at " + ip + " stopped listening", e);
                return;
            }
        }
    }

    /** A device bound to a home the account belongs to, or null. */
    StandInDevice inHome(String account, String homeId, int deviceId) {
        if (cloud.homeOf(account, homeId) == null) {
            return null;
        }
        for (StandInDevice device : all) {
            if (device.id == deviceId && homeId.equals(device.homeId)) {
                return device;
            }
        }
        return null;
    }

    /** A provisioned device by its md5 or address. */
    StandInDevice provisioned(String md5, String ip) {
        for (StandInDevice device : all) {
            if (device.ssid != null && (device.md5.equals(md5) || device.ip.equals(ip))) {
                return device;
            }
        }
        return null;
    }

    ArrayList<DeviceInfo> listOf(String account, String homeId) {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        if (cloud.homeOf(account, homeId) != null) {
            for (StandInDevice device : all) {
                if (homeId.equals(device.homeId)) {
                    list.add(device.info());
                }
            }
        }
        return list;
    }

    void unbindAll(Cloud.Home home) {
        for (StandInDevice device : all) {
            if (home.id.equals(device.homeId)) {
                device.reset();
            }
        }
    }

    /** A member who leaves a home loses their credentials on its locks. */
    void forgetMember(Cloud.Home home, String account) {
        for (StandInDevice device : all) {
            if (home.id.equals(device.homeId)) {
                device.lockMembers.removeIf(member -> account.equals(member.mAccount));
            }
        }
    }

    /** The alerts raised in a home, oldest first. */
    public List<Alert> alertsOf(String homeId) {
        List<Alert> list = new ArrayList<>();
        for (Alert alert : alerts) {
            if (alert.homeId.equals(homeId)) {
                list.add(alert);
            }
        }
        return list;
    }

    // ---- what devices tell the phones of their home ----

    private List<Api> phonesOf(StandInDevice device) {
        List<Api> list = new ArrayList<>();
        if (device.homeId == null) {
            return list;
        }
        for (Api phone : cloud.phones) {
            if (cloud.homeOf(phone.account, device.homeId) != null) {
                list.add(phone);
            }
        }
        return list;
    }

    void stateChanged(StandInDevice device) {
        for (Api phone : phonesOf(device)) {
            if (device.lowEnergy()) {
                phone.lowEnergyHandle.reported(device);
            } else {
                phone.deviceHandle.stateChanged(StateType.OK, device.homeId, device.id);
            }
        }
    }

    void lowEnergyReport(StandInDevice device) {
        for (Api phone : phonesOf(device)) {
            phone.lowEnergyHandle.reported(device);
        }
    }

    void alert(StandInDevice device, String kind, int value) {
        if (device.homeId != null) {
            alerts.add(new Alert(device.nowSec(), device.homeId, device.id, device.md5, kind, value));
        }
    }

    void lockAlert(StandInDevice device, WifiDoorLockAlertType alert, WifiDoorLockAlarmType alarm, String opera) {
        alert(device, alert.name(), alarm.ordinal());
        for (Api phone : phonesOf(device)) {
            phone.wifiDoorLockHandle.messageAlert(device, alert, alarm, opera);
        }
    }

    void lockOpened(StandInDevice device) {
        for (Api phone : phonesOf(device)) {
            phone.wifiDoorLockHandle.opened(device);
        }
    }

    void unlockAsked(StandInDevice device, int windowSec, int askedSec, int power) {
        for (Api phone : phonesOf(device)) {
            phone.wifiDoorLockHandle.unlockAsked(device, windowSec, askedSec, power);
        }
    }

    void unlockAnswered(StandInDevice device) {
        for (Api phone : phonesOf(device)) {
            phone.wifiDoorLockHandle.unlockAnswered(device);
        }
    }
}
