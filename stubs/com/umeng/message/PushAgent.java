/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * The app's connection to the push service: registering gives the phone a device token, and
 * messages the service sends come in through deliver, which shows them as notifications.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String registrationId = "";
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Empty here; in Umeng it sets the package whose resources the SDK uses when that differs from
     * the app's.
     */
    public void setResourcePackageName(String packageName) {
    }

    /** Registers with the push service; the device token comes back on the main thread. */
    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!UMConfigure.isInit()) {
                callback.onFailure("-1", "UMConfigure.init was not called");
                return;
            }
            if (registrationId.isEmpty()) {
                // The token is made locally from a random UUID, where Umeng's register obtains it
                // from its servers.
                registrationId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(registrationId);
        });
    }

    /** The device token, or "" before registering. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A message from the push service arrives: the handler builds its notification, which is shown. */
    public void deliver(UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(UmengMessageHandler.CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(UmengMessageHandler.CHANNEL, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = messageHandler.getNotification(context, msg);
        Intent tap = new Intent(context, UmengNotificationClickReceiver.class)
                .putExtra(UmengNotificationClickReceiver.EXTRA_MESSAGE, msg.getRaw().toString());
        int id = ++notificationId;
        notification.contentIntent = PendingIntent.getBroadcast(context, id, tap, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, notification);
    }

    void clicked(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }
}
