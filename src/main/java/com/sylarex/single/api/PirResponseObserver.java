/*
 * Receives PIR sensor responses from the device library through three overridden callbacks and
 * forwards each one as a state broadcast through ApiManager.sendStateBroadcast, tagged with a
 * fixed name per callback. Each callback copies homeId and a device or sub id into a fresh Intent
 * as extras. Two of them first store the incoming list in a Global static field, so broadcast
 * receivers read the list from Global rather than from the Intent.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.single.data.Global;
import com.gl.ActionFullType;
import com.gl.PirHistoryInfo;
import com.gl.PirTimeInfo;
import com.gl.StateType;
import com.gl.WifiPirHandleObserver;

import java.util.ArrayList;

public class PirResponseObserver extends WifiPirHandleObserver {

    /**
     * Used only as the first argument to sendStateBroadcast, and kept for the observer's whole
     * life.
     */
    private Context context;

    public PirResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void fromServerPirHistoryGetResp(StateType type, String homeId,
                                            int deviceId, ArrayList<PirHistoryInfo> pirHistoryInfoList) {

        // Stores the list reference itself in Global, replacing the previous one, before the
        // broadcast goes out, so receivers see the new data.
        Global.pirHistoryInfoList = pirHistoryInfoList;
        Intent intentPir = new Intent();
        intentPir.putExtra("homeId", homeId);
        intentPir.putExtra("deviceId", deviceId);
        ApiManager.sendStateBroadcast(context, type, "fromServerPirHistoryGet", intentPir, null);
    }

    @Override
    public void fromServerPirInfoActResp(StateType type, String homeId, int subId, ActionFullType action,
                                         ArrayList<PirTimeInfo> pirTimeInfoList) {
        Log.e("WifiPirHandleImp", "fromServerPirInfoActResp: priTimeInfoList.size() = " + pirTimeInfoList.size());
        Global.priTimeInfoList = pirTimeInfoList;
        Intent intentPir = new Intent();
        intentPir.putExtra("homeId", homeId);
        intentPir.putExtra("subId", subId);
        // Maps the action to a lowercase string extra. Any value other than GET, INSERT, UPDATE or
        // DELETE is sent as "test".
        switch (action) {
            case GET:
                intentPir.putExtra("action", "get");
                break;
            case INSERT:
                intentPir.putExtra("action", "insert");
                break;
            case UPDATE:
                intentPir.putExtra("action", "update");
                break;
            case DELETE:
                intentPir.putExtra("action", "delete");
                break;
            default:
                intentPir.putExtra("action", "test");
        }
        ApiManager.sendStateBroadcast(context, type, "fromServerPirInfoAct", intentPir, null);
    }

    @Override
    public void fromServerPirSensitivityResp(StateType type, String homeId, int deviceId,
                                             ActionFullType action, int sensitivity) {
        Log.e("WifiPirHandleImp", "fromServerPirSensitivityResp:sensitivity = " + sensitivity);
        Intent intentPir = new Intent();
        intentPir.putExtra("homeId", homeId);
        intentPir.putExtra("deviceId", deviceId);
        intentPir.putExtra("sensitivity", sensitivity);
        ApiManager.sendStateBroadcast(context, type, "fromServerPirSensitivityResp", intentPir,
                null);
    }

}
