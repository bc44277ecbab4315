/*
 * Background task that performs one message-centre request per instance, chosen by requestType:
 * alert total, alert page, mark alerts, newest system message, system page, mark system messages,
 * or total unread. The constructor picks the endpoint set by company type. doInBackground builds a
 * form body from the current user name, the MD5 of the remote session and the corp parameter, adds
 * fields that depend on the request, and posts it synchronously. onPostExecute logs the reply and
 * passes it, or "Fail" after an IOException, to the PushMsgCallback, then drops the callback.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.single.data.Global;
import com.sylarex.single.utils.network.MD5Generator;
import com.sylarex.single.utils.network.OkHttpUtil;
import com.gl.CompanyType;

import java.io.IOException;

public class PushMsgFetchTask extends AsyncTask<String, Integer, String> {

    private String alertTotalUrl;
    private String alertListUrl;
    private String setAlertUrl;
    private String newestSysUrl;
    private String sysListUrl;
    private String setSysUrl;
    /**
     * Sent as the type field, and only by request 1.
     */
    private String alertType = "1";
    /**
     * Sent as amount by the two list requests (2 and 5), so each page holds at most 20 items.
     */
    private int pageSize = 20;
    /**
     * Page number sent by requests 2 and 5 only; the other requests ignore it.
     */
    private int page;
    /**
     * Values 1 to 6 select a specific endpoint; any other value, including 0, falls through to the
     * total-unread request.
     */
    private int requestType;
    private String totalUnreadUrl;


    private PushMsgCallback callback;

    /**
     * Page and request type are fixed here, and an AsyncTask runs only once, so each request needs
     * a new instance.
     */
    public PushMsgFetchTask(Context context, int page, int requestType, PushMsgCallback callback) {
        alertTotalUrl = null;
        alertListUrl = null;
        setAlertUrl = null;

        newestSysUrl = null;
        sysListUrl = null;
        setSysUrl = null;
        totalUnreadUrl = null;

        this.page = page;
        this.requestType = requestType;
        this.callback = callback;

        // Only CompanyType.SYLAREX uses the plain msg paths. Every other company type gets the
        // corp/ form of the same seven endpoints, so new endpoints need both branches.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX) {
            alertTotalUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/fetch_alert_total.php";
            alertListUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/fetch_alert.php";
            setAlertUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/set_alert.php";
            newestSysUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/fetch_newest_sys.php";
            sysListUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/fetch_sys.php";
            setSysUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/set_sys.php";
            totalUnreadUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/fetch_total_unread.php";
        } else {
            alertTotalUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/fetch_alert_total.php";
            alertListUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/fetch_alert.php";
            setAlertUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/set_alert.php";
            newestSysUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/fetch_newest_sys.php";
            sysListUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/fetch_sys.php";
            setSysUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/set_sys.php";
            totalUnreadUrl = "https://api.vendor-cloud.example" + "/thinker/router/msg/corp/fetch_total_unread.php";
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        // Stays "Fail" unless a reply body is read successfully.
        String result = "Fail";
        try {
            StringBuffer url;
            // Every case starts with the same username, session and corp fields, then adds its
            // own. For example, case 2 with page 3 sends "username=<name>&session=<md5>" + corp
            // param + "&page=3&amount=20".
            switch (requestType) {
                case 1://alertTotalUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    String session = MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession());
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(session);
                    // The corp parameter is appended with no separator of its own, so whatever
                    // getCorpParam returns is inserted as is between the session value and the
                    // next "&".
                    url.append(OemUtils.getCorpParam());

                    //type
                    url.append("&");
                    url.append("type");
                    url.append("=");
                    url.append(alertType);
                    // The post runs synchronously on the worker thread, and the whole body is read
                    // into the result string.
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(alertTotalUrl, url.toString())).execute().body().string();
                    break;

                case 2://alertListUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());

                    //page
                    url.append("&");
                    url.append("page");
                    url.append("=");
                    // The page number is sent exactly as the caller gave it, with no check on its
                    // range.
                    url.append(String.valueOf(page));

                    //amount(20个为一页)
                    url.append("&");
                    url.append("amount");
                    url.append("=");
                    url.append(String.valueOf(pageSize));
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(alertListUrl, url.toString())).execute().body().string();
                    break;

                case 3://setAlertUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());

                    //id
                    url.append("&");
                    url.append("id");
                    url.append("=");
                    // Case 3 always sends the same fixed values, id=0, all=1 and isread=1, so
                    // page, pageSize and alertType play no part in it.
                    url.append(0);

                    //all
                    url.append("&");
                    url.append("all");
                    url.append("=");
                    url.append("1");

                    //isread
                    url.append("&");
                    url.append("isread");
                    url.append("=");
                    url.append("1");
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(setAlertUrl, url.toString())).execute().body().string();
                    break;

                case 4://newestSysUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());
                    // Request 4 sends only the three common fields.
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(newestSysUrl, url.toString())).execute().body().string();
                    break;

                case 5://sysListUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());

                    //page
                    url.append("&");
                    url.append("page");
                    url.append("=");
                    url.append(String.valueOf(page));

                    //amount(20个为一页)
                    url.append("&");
                    url.append("amount");
                    url.append("=");
                    url.append(String.valueOf(pageSize));
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(sysListUrl, url.toString())).execute().body().string();
                    break;

                // Same fixed id, all and isread values as case 3, but posted to the system-message
                // endpoint.
                case 6://setSysUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());

                    //id
                    url.append("&");
                    url.append("id");
                    url.append("=");
                    url.append(0);

                    //all
                    url.append("&");
                    url.append("all");
                    url.append("=");
                    url.append("1");

                    //isread
                    url.append("&");
                    url.append("isread");
                    url.append("=");
                    url.append("1");
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(setSysUrl, url.toString())).execute().body().string();
                    break;

                // Any requestType outside 1 to 6 lands here and asks for the total unread count.
                default://totalUnreadUrl
                    url = new StringBuffer();
                    url.append("username");
                    url.append("=");
                    url.append(Global.soLib.userHandle.getCurUsername());

                    //session
                    url.append("&");
                    url.append("session");
                    url.append("=");
                    url.append(MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession()));
                    url.append(OemUtils.getCorpParam());
                    result = OkHttpUtil.getClient().newCall(OkHttpUtil.buildPostRequest(totalUnreadUrl, url.toString())).execute().body().string();
                    break;
            }
        } catch (IOException e) {
            // Only IOException is caught; the task then reports "Fail" rather than a partial body.
            result = "Fail";
            e.printStackTrace();
            return result;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // The full reply body is written to the log at error level.
        Log.e("GetPushMsgUtil", " result:" + s);
        //callback
        if(null != callback){
            callback.onResult(s);
        }
        // Cleared after the first delivery, so the task keeps no reference to the caller once it
        // has reported.
        callback = null;
    }

    /**
     * Receives either the raw server reply or the string "Fail".
     */
    public interface PushMsgCallback {
        void onResult(String msg);
    }
}
