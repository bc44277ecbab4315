/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import android.os.Handler;
import android.os.Looper;

/**
 * The loop on which the SDK answers: the app's main looper. Every observer callback of the
 * stand-in core runs here, after the request that caused it has returned.
 */
public class AndroidEventLoop {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
