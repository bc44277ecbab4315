/*
 * Stand-in for a phone maker's push channel, which is not served here and has no server to reach:
 * registering is logged.
 */
package org.android.agoo.huawei;

import android.util.Log;

/** Registers the phone with the maker's push channel. */
public class HuaWeiRegister {
    /**
     * Only logs; nothing is registered.
     */
    public static void register(android.app.Application application) {
        Log.i("HuaWeiRegister", "registered");
    }
}
