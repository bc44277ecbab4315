/*
 * Exchanges a WeChat OAuth code for the account's unionid, then logs the user in through the
 * native user handle. fetchUnionId enqueues an asynchronous request to the WeChat access_token
 * endpoint. When the reply holds a unionid, it posts loginWithUnionId to the main thread. That
 * method picks an FCM or Umeng push token and either logs in at once or first asks the user to
 * confirm when neither token exists. loginConfirmed finishes that confirmed path. The two token
 * fields are set in loginWithUnionId and read later by the dialog callback.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sylarex.single.R;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.FCMMsgService;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.network.OkHttpUtil;
import com.sylarex.single.utils.phone.APKUtils;
import com.sylarex.single.utils.phone.UUIDUtils;
import com.gl.AppType;
import com.gl.PhoneSystemType;
import com.gl.WXLoginInfo;
import com.umeng.message.PushAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginUtils {

    /**
     * Umeng registration id; empty whenever an FCM token is used instead.
     */
    private String pushToken;
    /**
     * FCM token; empty whenever the Umeng path is taken.
     */
    private String fcmToken;
    private Context context;

    public WxLoginUtils(Context context) {
        this.context = context;
    }

    /**
     * Positive-button handler for the no-token prompt. It builds the same login info as the direct
     * path, using the stored (empty) tokens, and then closes the dialog.
     */
    private void loginConfirmed(String wxUnionid, String appNameVersion, String model, String osType, int countryCode, DialogInterface dialog, int which) {
        WXLoginInfo mLginInfo = new WXLoginInfo(wxUnionid, pushToken, PhoneSystemType.SYS_ANDROID,
                Global.companyType, false,
                APKUtils.getVersionName(context),
                appNameVersion,
                model,
                osType,
                String.valueOf(countryCode),
                fcmToken,
                AppType.SYLAREX_SINGLE);
        Global.soLib.userHandle.WXUserLogin(mLginInfo);
        dialog.cancel();
    }

    private void loginWithUnionId(String wxUnionid) {
        String appNameVersion = UUIDUtils.getAppNameVersion();
        String model = UUIDUtils.getModel();
        String osType = UUIDUtils.getOsType();
        // Defaults to 0 when no country code is stored, so the login sends "0".
        int countryCode = SharePrefUtil.getInt(context, "COUNTRY_CODE", 0);

        // FCM is preferred whenever it has a non-empty token; exactly one token field is filled,
        // and the other is set to the empty string.
        if (!FCMMsgService.getFcmToken(context).isEmpty()) {
            Log.e("PUSH", "走 FCM 推送");
            pushToken = "";
            fcmToken = FCMMsgService.getFcmToken(context);
        } else {
            Log.e("PUSH", "走友盟推送");
            fcmToken = "";
            pushToken = PushAgent.getInstance(context).getRegistrationId();
        }

        // True only when there is no FCM token and the Umeng registration id is null or empty.
        if (TextUtils.isEmpty(pushToken) && TextUtils.isEmpty(fcmToken)) {
            // The cancel button is shown with no listener, so choosing it closes the dialog and no
            // login happens.
            AlertDialogUtils.showDialogByResId(context, R.string.text_push_error, (dialog, which) -> loginConfirmed(wxUnionid, appNameVersion, model, osType, countryCode, dialog, which),
                    null, true, R.string.text_confirm, R.string.text_cancel);
        } else {
            WXLoginInfo mLginInfo = new WXLoginInfo(wxUnionid, pushToken, PhoneSystemType.SYS_ANDROID,
                    Global.companyType, false,
                    APKUtils.getVersionName(context),
                    appNameVersion,
                    model,
                    osType,
                    String.valueOf(countryCode),
                    fcmToken,
                    AppType.SYLAREX_SINGLE);
            Global.soLib.userHandle.WXUserLogin(mLginInfo);
        }
    }


    /**
     * Returns at once. Login happens later on the main thread, and only if the reply holds a
     * unionid.
     */
    public void fetchUnionId(String code) {
        Log.e("GetWxLoginOpenIdUtils", " code:" + code);
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token"
                + "?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET"
                + "&code=" + code
                + "&grant_type=authorization_code";

        OkHttpClient mOkHttpClient = OkHttpUtil.getClient();
        final Request request = OkHttpUtil.getRequest(url);

        //新建一个Call对象
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {

            // A network failure ends the flow here, with no login attempt and nothing shown to the
            // user.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // The body can be read only once, so it is kept in result for both the log
                    // line and the parsing.
                    String result = body.string();
                    // the response carries access tokens, so only its size is logged
                    Log.e("GetWxLoginOpenIdUtils", " result length:" + result.length());
                    try {
                        JSONObject jo = new JSONObject(result);
                        // getString throws when the reply has no unionid, for example an error
                        // reply; the catch below then ends the flow without logging in.
                        String wxUnionid = jo.getString("unionid");
                        Log.e("GetWxLoginOpenIdUtils", " unionid is:::::" + wxUnionid);
                        // The no-token prompt is a dialog, so login goes on on the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> loginWithUnionId(wxUnionid));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
