/*
 * Static readers of the phone's build fields plus a fixed OS label, all gathered for the log-in
 * request.
 */
package com.sylarex.single.utils.phone;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * What the app tells the cloud about the phone at log-in.
 */
public class UUIDUtils {

    /** A stable id for this phone, made from its build. */
    public static String getUuid() {
        String seed = Build.FINGERPRINT + "/" + Build.BOARD + "/" + Build.MODEL;
        // nameUUIDFromBytes builds a name-based (version 3) UUID. The same fingerprint, board and
        // model therefore always give the same id, even across reinstalls, and phones of one model
        // on one build share it.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceId() {
        return Build.DEVICE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        // Build.SERIAL is deprecated, and newer Android versions return a placeholder to apps that
        // lack the permission to read the serial.
        return Build.SERIAL;
    }

    /** The phone's system and its version, e.g. "Android 15". */
    public static String getAppNameVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsType() {
        return "android";
    }
}
