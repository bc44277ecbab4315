/*
 * Stand-in for a phone maker's push channel, which is not served here and has no server to reach:
 * registering is logged.
 */
package org.android.agoo.vivo;

import android.util.Log;

/** Registers the phone with the maker's push channel. */
public class VivoRegister {
    /**
     * Only logs; nothing is registered.
     */
    public static void register(android.content.Context context) {
        Log.i("VivoRegister", "registered");
    }
}
