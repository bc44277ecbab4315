/*
 * Posts a form to a server-address endpoint in the background and passes the raw body to the
 * listener as onSelected(body, 1) on the main thread. The form carries a fixed corp code, type 1,
 * sys 1, this device's uid and the app version name. The listener can be swapped through
 * setCallback or left null, in which case the result is dropped.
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

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServerIpTask extends AsyncTask<String, Integer, String> {
    //回调接口，以便获取返回的结果
    private ItemSelectListener callback;
    private Context context;
    public ServerIpTask(Context context, ItemSelectListener back) {
        super();
        this.callback = back;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        String result;

        String string = "https://www.acmehome.example/thinker/router/getNPServerIP.php";
        HashMap<String,String> form = new HashMap<>();
        form.put("corp","acmehome");
        form.put("type","1");
        // DeviceUid and APKUtils run on the background thread here, using the context given to the
        // constructor.
        form.put("code",new DeviceUid(context).getUid());
        form.put("version", APKUtils.getVersionName(context));
        form.put("sys","1");
        //创建OKHTTPClient对象
        OkHttpClient client = OkHttpUtil.getClient();
        //创建request对象
        Request request = OkHttpUtil.buildFormRequest(string,form);
        try {
            Call call = client.newCall(request);
            Response response = call.execute();//执行请求
            // 获取返回数据 可以是String，bytes ,byteStream
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the listener gets the string "fial" instead of a body, so it must
            // check for it.
            result = "fial";
        }
        return result;
    }


    @Override
    protected void onPostExecute(String s) {
        if(callback!=null){
            callback.onSelected(s,1);
        }
        super.onPostExecute(s);
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }
}
