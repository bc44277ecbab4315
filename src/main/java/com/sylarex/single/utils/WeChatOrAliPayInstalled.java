/*
 * Asks the package manager for WeChat's package and answers by whether the lookup throws
 * NameNotFoundException.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the payment and log-in apps the app can hand over to are installed.
 */
public class WeChatOrAliPayInstalled {

    public static boolean isWeChatInstalled(Context context) {
        try {
            // With flags 0 only the package's presence matters.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
