/*
 * Static getters and setters for booleans, ints and strings over one shared preferences file. Each
 * method first opens the file from the given context if none is cached yet, so only the first
 * caller's context is used. Reads return the given default when the key is absent. Writes and
 * removals use apply, which updates the in-memory values at once and saves to disk asynchronously.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All reads and writes go to the private "SylaRexXML" preferences file, opened on first use and
 * cached statically.
 */
public class SharePrefUtil {
    private static SharedPreferences prefs;

    public static void removeValue(Context context, String key) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        prefs.edit().remove(key).apply();
    }



    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        // Reading a key with a different type than it was stored with throws ClassCastException,
        // so each key must keep one type across all these methods.
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }



    public static String getString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }

}
