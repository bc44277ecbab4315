/*
 * Base class for activities that tracks every live instance in a static list, picks the screen
 * orientation by screen size, and sends broadcasts through a LocalBroadcastManager. Subclasses
 * call registerLocalReceiver with a filter and override onReceiveBroadcast. onDestroy unregisters
 * that receiver, removes the instance from the list and dismisses any progress dialog.
 */
package com.sylarex.single.base;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.single.utils.dialog.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Shared by all subclasses. An activity is added in onCreate and removed in onDestroy, so the
     * list holds the activities not yet destroyed.
     */
    protected static List<Activity> activities = new ArrayList<>();
    protected BaseActivity activity;

    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Asks each tracked activity to finish; an entry leaves the list only when that activity's
     * onDestroy runs.
     */
    public void finishAll() {
        for (Activity item : activities) {
            item.finish();
        }
    }


    /**
     * Only the latest receiver is kept in the field, so onDestroy unregisters only the one from
     * the last call.
     */
    protected void registerLocalReceiver(IntentFilter filter) {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent);
            }

        };
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(receiver, filter);
    }

    protected void onReceiveBroadcast(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        activity = this;
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking screenLayout gives the size class. LARGE and XLARGE let the orientation follow
        // the device, while SMALL, NORMAL or UNDEFINED lock it to portrait, normal or reversed.
        boolean isPad = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isPad) {
            // 平板
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            //手机
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        activities.remove(this);
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Created lazily, so this works even when registerLocalReceiver was never called. Intents
        // reach only local receivers in this process, not the whole system.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(this);
        }
        broadcastManager.sendBroadcast(intent);
    }

}
