/*
 * Receives Firebase Cloud Messaging pushes, shows each one as a system notification and keeps the
 * latest registration token in private shared preferences. A message goes through
 * PushHelper.extraJson into Gson and then to PushHelper.handlePushMessage as a running receive.
 * The same JSON rides in the notification's broadcast intent, so MessageClickReceiver can handle
 * it again as a running click when tapped. onNewToken and getFcmToken share the preference key
 * that PushHelper.initPush reads to decide whether the Umeng path is also started.
 */
package com.sylarex.single.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.sylarex.single.R;

public class FCMMsgService extends FirebaseMessagingService {

  /**
   * Returns an empty string when no token has been saved, which initPush reads as having no FCM
   * token.
   */
  public static String getFcmToken(Context context) {
    return context
        .getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE)
        .getString("FCM_TOKEN", "");
  }

  /**
   * apply() writes to disk in the background, but the in-memory preferences change at once, so a
   * following getFcmToken already sees the new token.
   */
  public static void saveFcmToken(Context context, String token) {
    context.getSharedPreferences("SylaRexXML", Context.MODE_PRIVATE)
        .edit()
        .putString("FCM_TOKEN", token)
        .apply();
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    // Nothing is shown or handled when getNotification() returns null.
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    if (notification != null) {
      // A push that names no channel goes to Sylarex1, the default channel created by
      // PushHelper.createNotificationChannels.
      String channelId = notification.getChannelId() != null ? notification.getChannelId() : "Sylarex1";

      NotificationCompat.Builder nb = new NotificationCompat.Builder(this, channelId);
      nb.setSmallIcon(R.drawable.notification_icon);
      nb.setContentTitle(notification.getTitle());
      nb.setContentText(notification.getBody());
      nb.setAutoCancel(true);

      // The data map becomes JSON once and is used twice: it is parsed now for receive handling
      // and stored in the tap intent for later.
      String extraJson = PushHelper.extraJson(remoteMessage.getData());
      PushMessageBody.Extra extra = new Gson().fromJson(extraJson, PushMessageBody.Extra.class);
      PushHelper.handlePushMessage(this, extra, PushHelper.HandleType.RunningReceive);

      Intent intent = new Intent(this, MessageClickReceiver.class);
      intent.putExtra("CLICK_NOTIFY_EXTRA_DATA", extraJson);
      // Each notification gets its own request code, so its tap carries its own extras.
      PendingIntent contentIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      nb.setContentIntent(contentIntent);

      NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      Notification mNotification = nb.build();
      // Every notification uses id 0, so a new one with the same tag replaces the one shown before
      // instead of stacking beside it.
      nm.notify(notification.getTag(), 0, mNotification);
    }
  }

  public static boolean isFcmAvailable(Context context) {
    // Needs both a SUCCESS result from the availability check and a usable Play Store.
    int ret = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    return ret == ConnectionResult.SUCCESS && hasPlayStore(context);
  }

  // 除 Google Play 服务外，还要求 Google Play 商店已安装并启用
  public static boolean hasPlayStore(Context context) {
    PackageManager pm = context.getPackageManager();
    try {
      // If the Play Store package is absent, getApplicationInfo throws NameNotFoundException and
      // the method ends in false. An installed store that is disabled or has no launch intent also
      // gives false.
      ApplicationInfo appInfo = pm.getApplicationInfo("com.android.vending", 0);
      if (appInfo.enabled && pm.getLaunchIntentForPackage("com.android.vending") != null) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    Log.e("PUSH", "onNewToken FCM Token:" + token);
    saveFcmToken(getApplicationContext(), token);
  }

  /**
   * Receives taps on the notifications built in onMessageReceived.
   */
  public static class MessageClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // An intent without the extra is ignored. Otherwise the JSON stored by onMessageReceived is
      // parsed back and handled as a click.
      String json = intent.getStringExtra("CLICK_NOTIFY_EXTRA_DATA");
      if (json != null) {
        PushMessageBody.Extra extra = new Gson().fromJson(json, PushMessageBody.Extra.class);
        PushHelper.handlePushMessage(context, extra, PushHelper.HandleType.RunningClick);
      }
    }
  }
}
