/*
 * Background task that posts a form of device and app identifiers to a fixed router endpoint and
 * hands the reply body to an ItemSelectListener. doInBackground builds the form and runs the call
 * synchronously off the main thread. onPostExecute then forwards the string to the listener on the
 * main thread. The listener can be swapped through setCallback at any point before the result
 * arrives.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.sylarex.single.listener.ItemSelectListener;
import com.sylarex.single.utils.network.OkHttpUtil;
import com.sylarex.single.utils.phone.APKUtils;
import com.sylarex.single.utils.phone.DeviceUid;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetNpServerIpTask extends AsyncTask<String, Integer, String> {

    private ItemSelectListener callback;
    private Context context;

    public GetNpServerIpTask(Context context, ItemSelectListener callback) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = "https://api.vendor-cloud.example/thinker/router/getNPServerIP.php";
        HashMap params = new HashMap<>();
        params.put("corp", "vendor");
        params.put("type", "1");
        // The device code comes from DeviceUid and the version from the installed package, so two
        // installs of the same build send different codes.
        params.put("code", new DeviceUid(context).getUid());
        params.put("version", APKUtils.getVersionName(context));
        params.put("sys", "1");

        OkHttpClient mOkHttpClient = OkHttpUtil.getClient();
        final Request request = OkHttpUtil.buildFormRequest(url, params);
        try {
            // execute() blocks until the reply arrives, which is acceptable only because
            // doInBackground runs on the AsyncTask worker thread.
            Response response = mOkHttpClient.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();

        }
        // Reached only after an IOException, so the listener receives this fixed string instead of
        // a reply body.
        return "fial";
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            // The position argument is always 0; only the string carries information.
            callback.onSelected(result, 0);
        }
        super.onPostExecute(result);
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }
}
