/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** The Umeng SDK's set-up: the app key and secret the app was given. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        Log.i("UMConfigure", "init " + appKey + " channel " + channel);
    }

    /** Whether init has run. */
    public static boolean isInit() {
        return appKey != null;
    }
}
