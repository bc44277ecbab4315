/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Receives the tap on a push notification and hands the message to the app's click handler. */
public class UmengNotificationClickReceiver extends BroadcastReceiver {
    static final String EXTRA_MESSAGE = "umeng_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE)));
            PushAgent.getInstance(context).clicked(msg);
        } catch (JSONException | NullPointerException e) {
            Log.e("UmengPush", "tap without a message", e);
        }
    }
}
