/*
 * Turns central-handle callbacks into broadcasts inside the app. A multi-light set response is
 * passed to ApiManager.sendStateBroadcast under the name "LightMultCtrlSet". A close-alarm
 * response builds its own intent whose action encodes the result state. The remaining callbacks
 * only log or do nothing.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.ActionFullType;
import com.gl.CenterHandleObserver;
import com.gl.CenterLinkInfo;
import com.gl.LightMultCtrlInfo;
import com.gl.LocationPartState;
import com.gl.LocationStateAction;
import com.gl.StateType;

import java.util.ArrayList;

public class CenterHandleBroadcaster extends CenterHandleObserver {
    private Context context;

    public CenterHandleBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public void deviceLightMultCtrlSetResp(StateType sta, String homeId, int devId, ActionFullType action, LightMultCtrlInfo info) {
        // No intent is supplied here, so receivers get only the state and the name, not the home
        // or device.
        ApiManager.sendStateBroadcast(context, sta, "LightMultCtrlSet", null, null);
    }

    @Override
    public void deviceLightMultCtrlGetResp(StateType sta, String homeId, int devId, ArrayList<LightMultCtrlInfo> arrayList) {

    }

    @Override
    public void deviceCloseAlarmResp(StateType sta, String homeId, int devId) {
        Intent intent = new Intent();
        // OK, TIMEOUT_ERROR and FAILED each select their own action. Any other state leaves the
        // action unset, but the intent is still sent.
        switch (sta) {
            case OK:
                intent.setAction("deviceCloseAlarmOk");
                break;
            case TIMEOUT_ERROR:
                intent.setAction("deviceCloseAlarmTimeOut");
                break;
            case FAILED:
                intent.setAction("deviceCloseAlarmFail");
                break;
            default:
                break;
        }
        // The home and device ids let receivers tell which device's alarm the result belongs to.
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onThinkerShowAlarmResponse(String homeId, int devId) {
        Log.e("AlarmInfoUtil", "onThinkerShowAlarmResponse: ");
    }

    @Override
    public void fromDeviceLocationState(StateType sta, String homeId, LocationStateAction action, boolean isGet, ArrayList<LocationPartState> partStates) {

    }

    @Override
    public void fromDeviceCenterLinkGet(StateType sta, String homeId, int devId, ArrayList<CenterLinkInfo> infoList) {

    }
}
