/*
 * Fetches firmware update notes for one device type in the background and hands them to a callback
 * on the main thread. The constructor fixes the query values. doInBackground sends the request and
 * returns the body, or the string "fial" on an I/O error. onPostExecute turns the body into a map
 * from version to newline-joined notes plus a version list. The callback's state is 0 on success
 * and 1 for a failed request, a "null" body or a body that is not the expected JSON.
 */
package com.sylarex.single.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.single.data.Global;
import com.sylarex.single.utils.network.OkHttpUtil;
import com.gl.LanguageType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpdateInfoTask extends AsyncTask<String, Integer, String> {

    //回调接口，以便获取返回的结果
    private FirmwareInfoCallback callback;
    private int deviceType;
    private String data;
    private String version;
    private int language;

    public FirmwareUpdateInfoTask(int deviceType, String version, String data, FirmwareInfoCallback callback) {
        super();
        this.callback = callback;
        this.deviceType = deviceType;
        this.version = version;
        this.data = data;
        // The lang query value is 0 for simplified Chinese and 2 for any other language type,
        // fixed when the task is built.
        if (Global.languageType == LanguageType.SIMPLIFIED_CHINESE) {
            language = 0;
        } else {
            language = 2;
        }
    }

    /**
     * Joins a JSON array of note strings with newlines and no trailing one: ["a","b"] gives
     * "a\nb". If the text is not a JSON array, the error is printed and an empty string is
     * returned.
     */
    private String parseUpdateInfo(String jsonString) {
        StringBuilder sb = new StringBuilder();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                sb.append((String) jsonArray.get(i));
                if (i != jsonArray.length() - 1) {
                    sb.append("\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected String doInBackground(String... params) {
        String string = "https://www.acmehome.example/thinker/np/device_upgrade_info.php?";
        StringBuilder sb = new StringBuilder();
        sb.append("type=");
        sb.append(deviceType);
        sb.append("&lang=");
        sb.append(language);
        // data must not be null. With "all" the version is left out, e.g. type=5&lang=2&data=all;
        // any other value sends both, e.g. type=5&lang=0&ver=1.2&data=x.
        if (data.equals("all")) {
            sb.append("&data=");
            sb.append(data);
        } else {
            sb.append("&ver=");
            sb.append(version);
            sb.append("&data=");
            sb.append(data);
        }
        //创建OKHTTPClient对象
        OkHttpClient client = OkHttpUtil.getClient();
        //创建request对象
        Request request = OkHttpUtil.getRequest(string + sb.toString());
        String result;
        try {
            Call call = client.newCall(request);
            Response response = call.execute();//执行请求
            // 获取返回数据 可以是String，bytes ,byteStream
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = "fial";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        // The "fial" string from doInBackground and a literal "null" body both report state 1 with
        // a null map and an empty list.
        if (!result.equals("null") && !result.equals("fial")) {
            Log.e("GetFirmwareUpdataInfo", " result_out:" + result);
            JSONObject jsonObject;
            try {
                Map<String, String> infoMap = new HashMap<>();
                List<String> list = new ArrayList<>();
                Iterator<String> iterator;
                // In "all" mode the body is an object keyed by version. Each value is read as text
                // and parsed as a notes array, and the list keeps the order keys() yields.
                if (data.equals("all")) {
                    jsonObject = new JSONObject(result);
                    iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String tempStr = iterator.next();
                        list.add(tempStr);
                        infoMap.put(tempStr, parseUpdateInfo(jsonObject.getString(tempStr)));
                    }
                } else {
                    // Otherwise the whole body is one notes array, stored under the version given
                    // to the constructor.
                    list.add(version);
                    infoMap.put(version, parseUpdateInfo(result));
                }
                callback.onResult(infoMap, list, 0);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not the expected JSON is reported like a failed request.
                callback.onResult(null, new ArrayList<String>(), 1);
            }
        } else {
            callback.onResult(null, new ArrayList<String>(), 1);
        }

    }

    public interface FirmwareInfoCallback {
        void onResult(Map<String, String> infoMap, List<String> versionList, int state);
    }
}
