/*
 * Relays the native SmartPi timer responses as in-app broadcasts. Each callback packs homeId and
 * deviceId into a Bundle, and ApiManager.sendStateBroadcast builds a new intent, merges the bundle
 * and adds the StateType suffix, e.g. "smartPiTimerListGetOk". The timer list and detail objects
 * are not forwarded.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.gl.SingleTimerActionType;
import com.gl.SmartPiHandleObserver;
import com.gl.SmartPiTimerFull;
import com.gl.SmartPiTimerSimple;
import com.gl.StateType;

import java.util.ArrayList;

public class SmartPiHandleImp extends SmartPiHandleObserver {
    private Context context;

    public SmartPiHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceSmartPiTimerDetail(StateType state, String homeId, int deviceId, SmartPiTimerFull smartPiTimerFull) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        // A failure or timeout comes with a null timer object, which is logged with size 0.
        Log.e("smartPiTimerDetailGet", "+++++++++++++++" + state + " size:" + (smartPiTimerFull == null ? 0 : smartPiTimerFull.mActionList.size()));
        ApiManager.sendStateBroadcast(context, state, "smartPiTimerDetailGet", null, bundle);
    }

    @Override
    public void fromDeviceSmartPiTimerList(StateType state, String homeId, int deviceId, ArrayList<SmartPiTimerSimple> simpleList) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        // simpleList is dropped; receivers learn only which device answered and whether it
        // succeeded.
        ApiManager.sendStateBroadcast(context, state, "smartPiTimerListGet", null, bundle);
    }

    @Override
    public void fromDeviceSmartPiTimerSet(StateType state, String homeId, int deviceId, SingleTimerActionType actionType) {
        Log.e("DeviceSmartPiTimerSet", "+++++++++++++++" + state);
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        // The action type is sent as its enum ordinal, so a null actionType throws before any
        // broadcast.
        bundle.putInt("action", actionType.ordinal());
        ApiManager.sendStateBroadcast(context, state, "smartPiTimerSet", null, bundle);
    }
}
