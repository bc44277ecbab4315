/*
 * Two static lookups on the running app's own package: whether its build carries the debuggable
 * flag, and its version name. Both a package the manager cannot find and a null name come back as
 * "".
 */
package com.sylarex.single.utils.phone;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class APKUtils {

    /**
     * Whether this is a debuggable build.
     */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The app's version name, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package data, because only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
