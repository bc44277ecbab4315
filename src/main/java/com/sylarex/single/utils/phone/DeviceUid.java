/*
 * Makes an installation id on the first request and stores it in preferences; every later call
 * returns the stored value for as long as one is present.
 */
package com.sylarex.single.utils.phone;

import android.content.Context;

import com.sylarex.single.utils.SharePrefUtil;

import java.util.UUID;

/**
 * An id for this installation of the app, made once and kept in the app's preferences.
 */
public class DeviceUid {
    private static final String KEY = "DEVICE_UID";
    private final Context context;

    public DeviceUid(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getUid() {
        String uid = SharePrefUtil.getString(context, KEY, "");
        if (uid.isEmpty()) {
            // A random UUID with its dashes removed leaves 32 hex characters. An empty stored
            // value counts as missing, so a new id replaces it.
            uid = UUID.randomUUID().toString().replace("-", "");
            SharePrefUtil.putString(context, KEY, uid);
        }
        return uid;
    }
}
