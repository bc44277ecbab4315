/*
 * Stand-in for a phone maker's push channel, which is not served here and has no server to reach:
 * registering is logged.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/** Registers the phone with Xiaomi's push channel. */
public class MiPushClient {
    /**
     * Only logs; the real client registers.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registered " + appId);
    }
}
