/*
 * Keeps a repeating 6-second poll running on the thread that created the handler while the service
 * lives. Each run asks the home handle for pending invites, but only when the shared library
 * object, its home handle and a logged-in session all exist. onStartCommand starts the chain and
 * onDestroy removes every pending post of the runnable.
 */
package com.sylarex.single.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sylarex.single.data.Global;

public class TimingUpdateService extends Service {
    private Handler handler = new Handler();

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {

            if (Global.soLib != null && Global.soLib.homeHandle != null) {
                if(Global.soLib.api.hasLogin()){
                    Log.e("AcceptInvationFragment", "run: " );
                    Global.soLib.homeHandle.homeInviteGetReq();
                }
            }
            // Reposts even when the checks fail, so polling goes on until the service is
            // destroyed.
            schedulePoll(); // 递归调用以实现轮询
        }
    };


    private void schedulePoll() {
        handler.postDelayed(pollRunnable, 1000 * 6); // 6秒后执行
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable); // 清除轮询
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        schedulePoll(); // 开启轮询
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
