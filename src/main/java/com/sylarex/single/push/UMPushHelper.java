package com.sylarex.single.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.sylarex.single.R;
import com.sylarex.single.utils.phone.APKUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;

/**
 * Sets up the Umeng push path, which initPush starts when no FCM token is stored. It initializes
 * the SDK and registers the device, with results only logged. It then registers the phone-maker
 * channels imported here, Xiaomi's only on Xiaomi or Redmi brands. Finally it installs message and
 * click handlers. Both handlers turn msg.extra into PushMessageBody.Extra through
 * PushHelper.extraJson and pass it to PushHelper.handlePushMessage, so Umeng and FCM pushes follow
 * the same routing rules.
 */
public class UMPushHelper {
  private static boolean isXiaomiDevice() {
    // The brand comparison ignores case, so values such as REDMI or xiaomi also match; every other
    // brand skips Xiaomi push registration.
    return Build.BRAND.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Redmi");
  }

  public static void initUmengPush(final Application application) {
    Log.e("UMPush", "register");
    Log.e("UMPush", "默认图标：2131230939");
    Log.e("UMPush", "默认图标：2131230950");
    Log.e("UMPush", "默认图标：2131231008");
    //初始化组件化基础库
    UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "normal", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

    PushAgent pushAgent = PushAgent.getInstance(application);
    pushAgent.setResourcePackageName(application.getPackageName());

    //注册推送服务
    pushAgent.register(new IUmengRegisterCallback() {

      @Override
      public void onSuccess(String deviceToken) {
        //注册成功会返回device token
        Log.e("UMPush", "注册友盟Token成功 deviceToken:" + deviceToken);
      }

      @Override
      public void onFailure(String s, String s1) {
        Log.e("UMPush", "注册友盟Token失败 s:" + s + " s1:" + s1);
      }
    });


    //华为
    HuaWeiRegister.register(application);
    //魅族
    MeizuRegister.register(application, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
    //vivo
    VivoRegister.register(application);
    //oppo
    OppoRegister.register(application, "", "");
    // 小米
    if (isXiaomiDevice()) {
      MiPushClient.registerPush(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
    }

    // Runs when a notification message arrives, so the receive-time handling happens here before
    // Umeng builds the notification.
    pushAgent.setMessageHandler(new UmengMessageHandler() {
      @Override
      public android.app.Notification getNotification(Context context, UMessage msg) {
        if (APKUtils.isDebugMode(context)) {
          Log.e("UMPush", "getNotification msg:" + msg.getRaw());
        }

        PushMessageBody.Extra extra = new Gson().fromJson(PushHelper.extraJson(msg.extra), PushMessageBody.Extra.class);
        PushHelper.handlePushMessage(context, extra, PushHelper.HandleType.RunningReceive);

        // For "gl_warning_sound", the default sound is switched off and the bundled warning sound
        // plays instead, the same one used by the Sylarex2 channel.
        if (msg.sound.equals("gl_warning_sound")) {
          msg.play_sound = false;
          Ringtone rt = RingtoneManager.getRingtone(application, Uri.parse("android.resource://" + application.getPackageName() + "/" + R.raw.gl_warning_sound));
          rt.play();
        }

        // Returning super's result leaves building the notification itself to Umeng.
        return super.getNotification(context, msg);
      }
    });

    pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
      @Override
      public void dealWithCustomAction(Context context, UMessage msg) {
        // super runs first, so Umeng's default handling of the custom action happens before the
        // app routes the Extra as a click.
        super.dealWithCustomAction(context, msg);
        PushMessageBody.Extra extra = new Gson().fromJson(PushHelper.extraJson(msg.extra), PushMessageBody.Extra.class);
        PushHelper.handlePushMessage(context, extra, PushHelper.HandleType.RunningClick);
      }

      @Override
      public void launchApp(Context context, UMessage msg) {
        // After super opens the app, the Extra is handled as RunningClick, so a door alert is
        // stored and shown right away.
        super.launchApp(context, msg);
        PushMessageBody.Extra extra = new Gson().fromJson(PushHelper.extraJson(msg.extra), PushMessageBody.Extra.class);
        PushHelper.handlePushMessage(context, extra, PushHelper.HandleType.RunningClick);
      }
    });
  }
}
