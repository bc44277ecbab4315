/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/** What a tap on a push notification does: open the app, or the app's own action. */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        // Only go_custom is singled out; Umeng also handles go_url and go_activity, here just
        // launching the app.
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
