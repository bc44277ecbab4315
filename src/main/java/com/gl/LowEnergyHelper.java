/*
 * Bridges a low-energy device handle to app code. setup stores a Context and a handle and
 * registers this object as the handle's observer, so requests go out through the handle and
 * replies come back through the overridden callbacks. State queries are answered by a local
 * broadcast. Time-zone and update-flag requests each hold one pending callback, which is completed
 * by the device reply or by a timeout, whichever comes first. setup must run before any request or
 * callback, because the handle and context are used without null checks.
 */
package com.gl;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class LowEnergyHelper extends LowEnergyObserver {
    public static final String onStateGet = "LowEnergyHelper_onStateGet";
    @SuppressLint("StaticFieldLeak")
    private static volatile LowEnergyHelper instance;
    private Context context;
    private LowEnergyHandle handle;
    // One timeout timer per request kind, so a reply of one kind never cancels the other's.
    private Timer timeZoneTimer;
    private Timer updateFlagTimer;
    private OnTimeZone onTimeZone;
    private OnUpdateFlagSet onUpdateFlagSet;

    private LowEnergyHelper() {
    }

    public static LowEnergyHelper share() {
        if (instance == null) {
            synchronized (LowEnergyHelper.class) {
                if (instance == null) {
                    instance = new LowEnergyHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Calling setup again replaces the handle and context and registers this helper as the new
     * handle's observer.
     */
    public void setup(Context context, LowEnergyHandle handle) {
        this.context = context;
        this.handle = handle;
        handle.setObserver(this);
    }

    /**
     * 主动获取低能耗设备的信息
     *
     * @param homeId
     * @param deviceId
     */
    public byte toStateGet(String homeId, int deviceId) {
        // Returns the handle's send code unchanged; the state itself arrives later through
        // onStateGet as a broadcast.
        return handle.toStateGet(homeId, deviceId);
    }

    /**
     * @param homeId
     * @param deviceId
     * @param sync
     * @param timezone timezone data
     */
    public void toTimeZoneSet(String homeId, int deviceId, ActionFullType sync, int timezone, OnTimeZone onTimeZone) {
        // Replaces any earlier pending time-zone callback, which is then never called.
        this.onTimeZone = onTimeZone;
        // Only a successful send arms the timeout. Any other return code is reported at once as
        // OFFLINE_ERROR, so the callback passed in must not be null.
        if (handle.toTimeZoneSet(homeId, deviceId, sync, timezone) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (timeZoneTimer != null) {
                timeZoneTimer.cancel();
            }
            timeZoneTimer = new Timer();
            // The delay is REQ_TIMEOUT_SEC converted to milliseconds, so a value of 10 would wait
            // 10000 ms. The task runs on the timer's own thread and reports TIMEOUT_ERROR only if
            // no reply has already cleared the callback.
            timeZoneTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (LowEnergyHelper.this.onTimeZone != null) {
                        LowEnergyHelper.this.onTimeZone.onResult(StateType.TIMEOUT_ERROR, homeId, deviceId, sync, timezone);
                        LowEnergyHelper.this.onTimeZone = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            onTimeZone.onResult(StateType.OFFLINE_ERROR, homeId, deviceId, sync, timezone);
            this.onTimeZone = null;
        }
    }

    /**
     * @param homeId
     * @param deviceId
     * @param updateFlag
     */
    public void toUpdateFlagSet(String homeId, int deviceId, int updateFlag, OnUpdateFlagSet onUpdateFlagSet) {
        this.onUpdateFlagSet = onUpdateFlagSet;
        if (handle.toUpdateFlagSet(homeId, deviceId, updateFlag) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (updateFlagTimer != null) {
                updateFlagTimer.cancel();
            }
            updateFlagTimer = new Timer();
            // Same timeout scheme as the time-zone request, with its own timer, reporting
            // TIMEOUT_ERROR with only the home and device ids.
            updateFlagTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (LowEnergyHelper.this.onUpdateFlagSet != null) {
                        LowEnergyHelper.this.onUpdateFlagSet.onResult(StateType.TIMEOUT_ERROR, homeId, deviceId);
                        LowEnergyHelper.this.onUpdateFlagSet = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            onUpdateFlagSet.onResult(StateType.OFFLINE_ERROR, homeId, deviceId);
            this.onUpdateFlagSet = null;
        }
    }

    /**
     * 获取低能耗设备的信息
     *
     * @param homeId
     * @param deviceId
     */
    public LowEnergyInfo getLowEnergyInfo(String homeId, int deviceId) {
        return handle.getLowEnergyInfo(homeId, deviceId);
    }

    @Override
    public void onStateGet(StateType state, final String homeId, final int deviceId) {
        Intent intent = new Intent();
        intent.setAction(onStateGet);
        // The state is sent as its enum ordinal. Receivers must rebuild it with
        // StateType.values(), so reordering the StateType constants changes what they read.
        intent.putExtra("state", state.ordinal());
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", deviceId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onUpdateFlagSet(StateType state, String homeId, int deviceId) {
        // A reply with no pending callback, as after the timeout has fired, is ignored. Otherwise
        // the callback is cleared and its timer cancelled, so the timeout cannot report a second
        // result.
        if (onUpdateFlagSet != null) {
            onUpdateFlagSet.onResult(state, homeId, deviceId);
            onUpdateFlagSet = null;
            if (updateFlagTimer != null) {
                updateFlagTimer.cancel();
                updateFlagTimer = null;
            }
        }
    }

    @Override
    public void onTimeZone(StateType state, String homeId, int deviceId, ActionFullType sync, int timezone) {
        // Same single-delivery rule as onUpdateFlagSet: the first of reply or timeout wins, and
        // the other finds the callback null.
        if (onTimeZone != null) {
            onTimeZone.onResult(state, homeId, deviceId, sync, timezone);
            onTimeZone = null;
            if (timeZoneTimer != null) {
                timeZoneTimer.cancel();
                timeZoneTimer = null;
            }
        }
    }

    public interface OnUpdateFlagSet {
        void onResult(StateType state, String homeId, int deviceId);
    }

    public interface OnTimeZone {
        void onResult(StateType state, String homeId, int deviceId, ActionFullType sync, int timezone);
    }
}
