/*
 * Stand-in for a phone maker's push channel, which is not served here and has no server to reach:
 * registering is logged.
 */
package org.android.agoo.oppo;

import android.util.Log;

/** Registers the phone with the maker's push channel. */
public class OppoRegister {
    /**
     * Only logs; nothing is registered.
     */
    public static void register(android.content.Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "registered");
    }
}
