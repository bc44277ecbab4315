/*
 * Checks how pushes reach the user. FCM and Umeng messages become notifications, and their tap
 * intents, fed to the matching click receivers, open the door alert on the main screen. A push
 * body given to SplashActivity is kept as a pending alert until MainActivity opens. The tests also
 * check the notification channels and push registration done at start-up. They check that
 * CrashHandler, as the default uncaught exception handler, writes a crash log and then passes the
 * error on. doorAlarm builds event JSON naming the current home and lock, so each alert can be
 * matched to that lock.
 */
package com.sylarex.single.push;

import static com.sylarex.single.StandInWorld.listen;
import static com.sylarex.single.StandInWorld.open;
import static com.sylarex.single.StandInWorld.settle;
import static com.sylarex.single.StandInWorld.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.SylarexType;
import com.google.firebase.messaging.RemoteMessage;
import com.sylarex.SplashActivity;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.start.CrashHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickReceiver;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Jobs 68 to 70, 72 and 73: pushes and their taps, start-up registration and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * The application context, used to reach the notification manager and external files.
     */
    private Application app;

    @Before
    public void setUp() {
        StandInWorld.homeWith(SylarexType.WIFI_LOCK);
        app = RuntimeEnvironment.getApplication();
    }

    /** The door alarm a push carries for the lock of the current home. */
    private static String doorAlarm(int code) throws Exception {
        // The md5 of Global.editDevice is what ties the alert to the lock; time is in seconds and
        // value is left empty.
        JSONObject event = new JSONObject().put("homeId", Global.homeInfo.mHomeId).put("md5", Global.editDevice.mMd5)
                .put("alarmCode", code).put("value", "").put("time", System.currentTimeMillis() / 1000);
        return event.toString();
    }

    /** An FCM message; more holds further keys and values of its data, in pairs. */
    private static RemoteMessage fcm(boolean withNotification, String type, String eventInfo, String... more) {
        // Extra pairs are put first, so a key in more that is also set below (type, eventInfo or a
        // notification key) is overwritten; an odd number of strings in more throws
        // ArrayIndexOutOfBoundsException.
        Bundle bundle = new Bundle();
        for (int i = 0; i < more.length; i += 2) {
            bundle.putString(more[i], more[i + 1]);
        }
        if (withNotification) {
            // These keys make the RemoteMessage carry a notification part; without them it is a
            // data-only message.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.notification.title", "Sylarex");
            bundle.putString("gcm.notification.body", type);
        }
        bundle.putString("type", type);
        if (eventInfo != null) {
            bundle.putString("eventInfo", eventInfo);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The title of the door alert shown last. */
    private static String alertTitle() {
        // Walks the shown dialogs from newest to oldest and returns the title of the first one
        // with an R.id.title view, skipping dialogs without it; returns null if none has one.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView title = shown.get(i).findViewById(R.id.title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void anFcmMessageIsShownAndALogoutOneSendsBackToLogin() {
        // Records broadcasts with this action; a logout push must send exactly one.
        List<Intent> heard = listen(app, "needLoginAgain");
        FCMMsgService service = Robolectric.setupService(FCMMsgService.class);
        service.onMessageReceived(fcm(true, "logout", null));
        settle();
        assertEquals(1, heard.size());
        assertEquals(1, notifications().size());
        // The notification is posted on the first of the app's channels.
        assertEquals("Sylarex1", notifications().get(0).getChannelId());
        // The same push without its notification part must not add a second notification.
        service.onMessageReceived(fcm(false, "logout", null));
        assertEquals(1, notifications().size());
    }

    @Test
    public void tappingAnFcmDoorAlarmShowsIt() throws Exception {
        open(MainActivity.class);
        Robolectric.setupService(FCMMsgService.class).onMessageReceived(fcm(true, "doorAlarm", doorAlarm(4)));
        settle();
        // A second push: its tap shows its own alarm, not the first one's.
        Robolectric.setupService(FCMMsgService.class).onMessageReceived(fcm(true, "doorAlarm", doorAlarm(8)));
        // The last notification posted belongs to the second push; its saved intent is what a tap
        // would deliver.
        Intent tap = shadowOf(notifications().get(notifications().size() - 1).contentIntent).getSavedIntent();
        new FCMMsgService.MessageClickReceiver().onReceive(app, tap);
        settle();
        // The expected title is the label of the alarm type at ordinal 8, the code that the second
        // push carried.
        assertEquals(text(com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertMapper
                .getAlarmTypeLabelRes(com.gl.WifiDoorLockAlarmType.values()[8])), alertTitle());
    }

    @Test
    public void anEarlierFcmNotificationKeepsItsOwnAlarmAndWords() throws Exception {
        open(MainActivity.class);
        Robolectric.setupService(FCMMsgService.class).onMessageReceived(fcm(true, "doorAlarm", doorAlarm(4),
                "gcm.notification.tag", "front", "note", "Front door, ground floor"));
        Robolectric.setupService(FCMMsgService.class).onMessageReceived(fcm(true, "doorAlarm", doorAlarm(8),
                "gcm.notification.tag", "back"));
        assertEquals(2, notifications().size());
        // Fetched by its tag, front, and id 0, so the tap is the earlier push's and must show code
        // 4, not the later 8.
        Notification front = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("front", 0);
        new FCMMsgService.MessageClickReceiver().onReceive(app, shadowOf(front.contentIntent).getSavedIntent());
        settle();
        assertEquals(text(com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertMapper
                .getAlarmTypeLabelRes(com.gl.WifiDoorLockAlarmType.values()[4])), alertTitle());
    }

    @Test
    public void aUmengMessagePlaysTheWarningAndItsTapShowsTheAlert() throws Exception {
        open(MainActivity.class);
        UMPushHelper.initUmengPush(app);
        // Gives the raw resource at this id a length of 1000, so Robolectric's MediaPlayer can
        // prepare and play it.
        android.net.Uri warning = android.net.Uri.parse("android.resource://" + app.getPackageName() + "/2131755010");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, warning),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        JSONObject body = new JSONObject().put("title", "Sylarex").put("text", "Door").put("sound", "gl_warning_sound");
        JSONObject raw = new JSONObject().put("body", body)
                .put("extra", new JSONObject().put("type", "doorbell").put("eventInfo", doorAlarm(8)));
        UMessage message = new UMessage(raw);
        PushAgent.getInstance(app).deliver(message);
        // After delivery play_sound is false; the warning resource registered above is the sound
        // played instead.
        assertFalse(message.play_sound);
        assertEquals(1, notifications().size());
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // The doorbell type decides the alert, so it shows the door ring title even though
        // eventInfo carries code 8.
        new UmengNotificationClickReceiver().onReceive(app, tap);
        settle();
        assertEquals(text(R.string.text_door_ring), alertTitle());
    }

    @Test
    public void openingTheAppFromAPushShowsTheAlertOnceMainIsUp() throws Exception {
        JSONObject body = new JSONObject().put("extra",
                new JSONObject().put("type", "hijackAlarm").put("eventInfo", new JSONObject(doorAlarm(8))));
        Intent push = new Intent(app, SplashActivity.class).putExtra("body", body.toString());
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // MainActivity is not up yet, so the alert waits in the static pendingAlert.
        assertTrue(com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.pendingAlert != null);
        open(MainActivity.class);
        settle();
        // Opening MainActivity shows the waiting alert.
        assertEquals(text(R.string.text_hijack_alarm), alertTitle());
    }

    @Test
    public void atStartTheChannelsExistAndUmengIsRegistered() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ending in 2 must be high importance; the other two only need to exist.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("Sylarex2").getImportance());
        assertTrue(manager.getNotificationChannel("Sylarex1") != null && manager.getNotificationChannel("Sylarex3") != null);
        // A non-empty registration id shows that Umeng registration ran during start-up.
        assertFalse(PushAgent.getInstance(app).getRegistrationId().isEmpty());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // External storage must report as mounted for the crash log to be written to the external
        // files directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // The handler it replaced, which ends the process, gets the exception after the log.
        List<Throwable> passedOn = new java.util.ArrayList<>();
        // The default handler is swapped before init runs again, so CrashHandler takes this lambda
        // as the handler it passes errors on to; handler, read earlier, is still the installed
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        CrashHandler.getInstance().init(app);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Logs go to a crash folder under the app's external files directory; one exception must
        // give exactly one file.
        File[] logs = new File(app.getExternalFilesDir(null), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom"));
        assertEquals("boom", passedOn.get(0).getMessage());
    }

    @Test
    public void aPushBodyWithoutExtraOnlyOpensTheApp() {
        // pendingAlert is static, so it is cleared first, so that no alert is left over from
        // another test.
        com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.pendingAlert = null;
        Intent push = new Intent(app, SplashActivity.class).putExtra("body", "{}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // A body with no extra leaves nothing pending and only opens the app.
        assertTrue(com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.pendingAlert == null);
    }

    @Test
    public void anAlertForADeviceOutsideMyHomesNamesNoDevice() throws Exception {
        open(MainActivity.class);
        // Replaces the md5 with one that matches no device, so the alert cannot be tied to the
        // home's lock.
        String stranger = doorAlarm(8).replace(Global.editDevice.mMd5, "0123456789abcdef0123456789abcdef");
        Robolectric.setupService(FCMMsgService.class).onMessageReceived(fcm(true, "doorbell", stranger));
        new FCMMsgService.MessageClickReceiver().onReceive(app,
                shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        settle();
        assertEquals(text(R.string.text_door_ring), alertTitle());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The alert still shows the door ring title, but its message must not contain the lock's
        // name.
        assertFalse(message.getText().toString().contains(Global.editDevice.mName));
    }
}
