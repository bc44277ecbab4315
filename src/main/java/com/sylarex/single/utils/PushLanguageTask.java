/*
 * Requests a fixed endpoint in the background and passes the raw response body unchanged to the
 * callback on the main thread. On any I/O failure, including a malformed URL, the result stays
 * "Fail".
 */
package com.sylarex.single.utils;

import android.os.AsyncTask;

import com.sylarex.single.utils.network.OkHttpUtil;

import java.io.IOException;
import java.net.MalformedURLException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushLanguageTask extends AsyncTask<String, Integer, String> {
    //回调接口，以便获取返回的结果
    private PushLanguageCallback callback;
    private String url = "https://www.acmehome.example/thinker/getPushLanguage.php";



    public PushLanguageTask(PushLanguageCallback back) {
        super();
        this.callback = back;
    }


    @Override
    protected String doInBackground(String... params) {
        String result = "Fail";
        //创建OKHTTPClient对象
        OkHttpClient client = OkHttpUtil.getClient();
        //创建request对象
        Request request;
        try {
            request = OkHttpUtil.getRequest(url);
            Call call = client.newCall(request);
            Response response = call.execute();//执行请求
            // 获取返回数据 可以是String，bytes ,byteStream
            result = response.body().string();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        // The callback is called without a null check, so the task must be built with a non-null
        // one. It also receives "Fail" on errors, so callers must check for that string before
        // using the result.
        callback.onResult(result);
        super.onPostExecute(result);
    }


    /**
     * 获取推送语言请求结果的回调接口
     */
    public interface PushLanguageCallback {
        /**
         * 请求的最终结果回调方法
         */
        void onResult(String result);
    }
}
