/*
 * Push plumbing shared by the FCM and Umeng paths. It creates the notification channels, turns a
 * push's string data map into the JSON form of PushMessageBody.Extra, and routes each Extra by its
 * type and by how it arrived. A logout becomes a local broadcast. A door event is handed to
 * WifiDoorLockAlertManager through its static pendingAlert field, which is always set before
 * showPendingAlert is called.
 */
package com.sylarex.single.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.R;
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class PushHelper {
  /**
   * Does nothing below Android 8.0, which has no notification channels. On newer systems each
   * channel is created only when its flag is still false after the scan.
   */
  public static void createNotificationChannels(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    List<NotificationChannel> channels = manager.getNotificationChannels();
    boolean hasDefaultChannel = false;
    boolean hasAlertChannel = false;
    boolean hasDoorChannel = false;
    // 找到第一个匹配的通道即停止查找
    for (NotificationChannel channel : channels) {
      CharSequence name = channel.getName();
      if ("Sylarex1".contentEquals(name)) {
        hasDefaultChannel = true;
        break;
      } else if ("Sylarex2".contentEquals(name)) {
        hasAlertChannel = true;
        break;
      } else if ("Sylarex3".contentEquals(name)) {
        hasDoorChannel = true;
        break;
      }
    }

    if (!hasDefaultChannel) {
      NotificationChannel defaultChannel = new NotificationChannel("Sylarex1",
          context.getString(R.string.channel_messages), NotificationManager.IMPORTANCE_DEFAULT);
      manager.createNotificationChannel(defaultChannel);
    }

    // The alert channel has high importance and a red light, may sound through Do Not Disturb, and
    // plays the bundled warning sound. Android fixes a channel's sound and importance once it
    // exists, so later changes here do not reach users who already have it.
    if (!hasAlertChannel) {
      final int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel alertChannel = new NotificationChannel("Sylarex2", context.getString(R.string.channel_alerts), importance);
      alertChannel.enableLights(true);
      alertChannel.setLightColor(Color.RED);
      alertChannel.setBypassDnd(true);
      AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
      // Builds an android.resource URI from the package name and the raw resource id, the form
      // setSound accepts for a bundled sound.
      Uri mediaUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.gl_warning_sound);
      alertChannel.setSound(mediaUri, audioAttributes);

      manager.createNotificationChannel(alertChannel);
    }

    // The door channel has high importance, a white light and the bundled alarm sound; unlike the
    // alert channel it does not bypass Do Not Disturb.
    if (!hasDoorChannel) {
      final int importance = NotificationManager.IMPORTANCE_HIGH;

      NotificationChannel channel = new NotificationChannel("Sylarex3", context.getString(R.string.channel_door), importance);
      channel.enableLights(true);
      channel.setLightColor(Color.WHITE);
      AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
      Uri mediaUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.gl_alarm_sound);
      channel.setSound(mediaUri, audioAttributes);

      manager.createNotificationChannel(channel);
    }
  }

  public enum HandleType {RunningReceive, RunningClick, LaunchApp}

  /**
   * A push's extra map as the JSON that Extra is read from: a value holding a JSON object, such as
   * eventInfo, stays an object, and any other value stays a string, spaces and all.
   */
  public static String extraJson(Map<String, String> data) {
    JsonObject json = new JsonObject();
    for (Map.Entry<String, String> entry : data.entrySet()) {
      String value = entry.getValue();
      // For example, the entries type=doorbell and eventInfo= {"md5":"ab"} give
      // {"type":"doorbell","eventInfo":{"md5":"ab"}}. The trim only affects the check, and a value
      // that starts with { but is not valid JSON makes parseString throw.
      json.add(entry.getKey(), value.trim().startsWith("{") ? JsonParser.parseString(value) : new JsonPrimitive(value));
    }
    return json.toString();
  }

  public static void handlePushMessage(Context context, PushMessageBody.Extra extra, HandleType handleType) {
    // A null Extra is ignored, and so is one without a type, such as the one Gson reads from the
    // {} of an empty data map.
    if(extra != null && extra.type != null) {
      switch (extra.type) {
        case "logout": {
          // Only a logout received while the app runs sends the needLoginAgain local broadcast;
          // tapping that notification later does nothing.
          if (handleType == HandleType.RunningReceive) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("needLoginAgain"));
          }
          break;
        }
        case "doorAlarm":
        case "hijackAlarm":
        case "doorbell":
        {
          // A launch only stores the alert for later, and a click stores it and shows it at once.
          // A plain receive leaves pendingAlert unchanged, so the notification is the only sign of
          // the event until it is tapped.
          if (handleType == HandleType.LaunchApp) {
            WifiDoorLockAlertManager.pendingAlert = extra;
          } else if (handleType == HandleType.RunningClick) {
            WifiDoorLockAlertManager.pendingAlert = extra;
            WifiDoorLockAlertManager.getINSTANCE().showPendingAlert();
          }
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * The order matters here. Channels exist before any push is posted to them, and Firebase is set
   * up before the stored-token check decides whether Umeng starts as well.
   */
  public static void initPush(Application app) {
    createNotificationChannels(app);

    if (FCMMsgService.isFcmAvailable(app)) {
      Log.e("Push", "打开 FCM Token 注册");
      FirebaseApp.initializeApp(app);
      // Auto-init lets Firebase fetch a token, which arrives in FCMMsgService.onNewToken and is
      // saved for the check below.
      FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    // 没有 FCM Token 时使用友盟推送
    if (FCMMsgService.getFcmToken(app).isEmpty()) {
      // This reads the saved preference, so it reflects the token last stored by FCMMsgService.onNewToken,
      // possibly during an earlier run.
      Log.e("Push", "启动友盟推送注册");
      UMPushHelper.initUmengPush(app);
    } else {
      Log.e("Push", "不启动友盟推送注册");
    }
  }
}
