/*
 * Turns native thinker-host callbacks into in-app broadcasts. Smart matching, router info and IR
 * study results are sent directly with fixed action names and no state suffix.
 * Temperature/humidity offset and GSM responses go through ApiManager.sendStateBroadcast, which
 * suffixes the action by StateType; these carry the device id under "hostId". Study results are
 * filtered against the current home in Global.homeInfo, and the temperature/humidity offset is
 * stored in Global for receivers to read.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.gl.GSMModelInfo;
import com.gl.StateType;
import com.gl.StudyState;
import com.gl.TempHumInfo;
import com.gl.ThinkerHandleObserver;

import java.util.ArrayList;

public class ThinkerHandleImp extends ThinkerHandleObserver {
    private Context context;

    public ThinkerHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void onSmartMatchResponse(String homeId, int hostId, ArrayList<String> smartIdList) {
        // Fixed action name with no suffix; the matched ids go out as a string ArrayList extra,
        // "matchList".
        Intent intent = new Intent("onSmartMatchResponse");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", hostId);
        intent.putStringArrayListExtra("matchList", smartIdList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * No broadcast is sent for this response.
     */
    @Override
    public void onSendCodeResponse(String homeId, int hostId, boolean isSuccess) {
    }

    @Override
    public void onThinkerSetRouterInfoResponse(String homeId, int hostId, String routerInfo) {
        Log.e("ThinkerHandleImp", "onThinkerSetRouterInfoResponse: ");
        // Sent as-is with no state suffix; the router info string goes under "routerInfo".
        Intent intent = new Intent("onThinkerSetRouterInfoResponse");
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", hostId);
        bundle.putString("routerInfo", routerInfo);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onThinkerStudyResponse(String homeId, int hostId, StudyState studyState, int type, String irCode) {
        Intent intent = new Intent();
        // Nothing is broadcast until a current home is set in Global.homeInfo.
        if (Global.homeInfo != null) {
            //不是当前的Home 不做处理
            if (!Global.homeInfo.mHomeId.equals(homeId)) {
                return;
            }
            Log.e("onThinkerStudyResponse", "onThinkerStudyResponse+++++++++++++");
            // SUCCESS maps to "onThinkerStudyResponse", FAILED and TIMEOUT share
            // "onThinkerStudyFiled", and CANCEL maps to "onThinkerStudyCancel"; receivers must
            // register these exact strings.
            switch (studyState) {
                case SUCCESS:
                    intent.setAction("onThinkerStudyResponse");
                    break;
                case FAILED:
                case TIMEOUT:
                    intent.setAction("onThinkerStudyFiled");
                    break;
                case CANCEL:
                    intent.setAction("onThinkerStudyCancel");
                    break;
            }
            Bundle bundle = new Bundle();
            // The state goes as its ordinal, alongside the study type and the learned code string
            // under "studyData".
            bundle.putInt("studyState", studyState.ordinal());
            bundle.putInt("studyType", type);
            bundle.putString("studyData", irCode);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void fromDeviceTempHumOffsetGet(StateType state, String homeId, int deviceId, TempHumInfo tempHumOffsetInfo) {
        // Overwritten on every call whatever the state, and before the broadcast, so the receiver
        // reads the value this response delivered.
        Global.tempHumOffsetInfo = tempHumOffsetInfo;
        Bundle bundle = new Bundle();
        // These responses use "hostId", not "deviceId", for the device id.
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceTempHumOffsetGet", null, bundle);
    }

    @Override
    public void fromDeviceTempHumOffsetSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceTempHumOffsetSet", null, bundle);
    }

    @Override
    public void fromDeviceGSMCallSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceGSMCallSet", null, bundle);
    }

    @Override
    public void fromDeviceGSMSmsSet(StateType state, String homeId, int deviceId) {
        Log.e("fromDeviceGSMSmsSet", " state:" + state);
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceGSMSmsSet", null, bundle);
    }

    @Override
    public void fromDeviceGSMInfoGet(StateType state, String homeId, int deviceId, GSMModelInfo gsmModelInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        // gsmModelInfo is neither stored nor forwarded; only the ids and the suffixed action reach
        // receivers.
        ApiManager.sendStateBroadcast(context, state, "fromDeviceGSMInfoGet", null, bundle);
    }

    @Override
    public void fromDeviceGSMModelSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceGSMModelSet", null, bundle);
    }

    @Override
    public void fromDeviceGSMLangSet(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("hostId", deviceId);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceGSMLangSet", null, bundle);
    }
}
