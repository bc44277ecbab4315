/*
 * Receives sub-device responses from the native slave handle and re-sends each as an in-app
 * broadcast through ApiManager.sendStateBroadcast, whose StateType suffix tells receivers about
 * success or failure. Most callbacks put only homeId and device ids into the intent and drop the
 * payload objects. thinkerSubRecordResp instead parks its record list in Global.subRecordInfoList,
 * and the receiver reads it from there after the broadcast arrives.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.single.data.Global;
import com.gl.ActionFullType;
import com.gl.MacroPanelInfo;
import com.gl.SirenInfo;
import com.gl.SlaveDurationNotify;
import com.gl.SlaveHandleObserver;
import com.gl.StateType;
import com.gl.SubRecordInfo;

import java.util.ArrayList;

public class SlaveHandleImp extends SlaveHandleObserver {
    /**
     * Application context from ApiManager.initHandles, used only to reach LocalBroadcastManager
     * through sendStateBroadcast.
     */
    private Context context;

    public SlaveHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceMacroPanelMode(StateType state, String homeId, int deviceId, boolean isRcMode) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        intent.putExtra("RCMode", isRcMode);
        // An OK state sends "fromDeviceMacroPanelModeOk" with the extras homeId, subDeviceId and
        // RCMode.
        ApiManager.sendStateBroadcast(context, state, "fromDeviceMacroPanelMode", intent, null);
    }

    @Override
    public void fromDeviceSlaveDurationNotifyGet(StateType state, String homeId, int subDeviceId, ArrayList<SlaveDurationNotify> durationNotifies) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        // The durationNotifies list is not forwarded; receivers get only the ids and the suffixed
        // action.
        ApiManager.sendStateBroadcast(context, state, "SlaveDurationNotifyGet", intent, null);
    }

    @Override
    public void fromDeviceSlaveDurationNotifySet(StateType state, String homeId, int subDeviceId, ActionFullType actionFullType) {
        Log.e("SlaveHandleImp", "rightClick fromDeviceSlaveDurationNotifySet: ");
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        ApiManager.sendStateBroadcast(context, state, "SlaveDurationNotifySet", intent, null);
    }

    /**
     * No broadcast is sent for this response.
     */
    @Override
    public void fromConnectModuleClearResp(String homeId, int deviceId, StateType state) {
    }

    @Override
    public void thinkerMacroPanelCheckResp(StateType state, String homeId, int subDeviceId, boolean rcMode, ArrayList<MacroPanelInfo> macroInfoList) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        // rcMode goes under the key "needSync", while thinkerSafeRcSetResp puts its needSync flag
        // under "RCMode"; receivers must read these exact keys.
        intent.putExtra("needSync", rcMode);
        ApiManager.sendStateBroadcast(context, state, "thinkerMacroPanelCheck", intent, null);
    }

    @Override
    public void thinkerMacroPanelSetResp(StateType state, String homeId, int subDeviceId, MacroPanelInfo macroInfo) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerMacroPanelSet", intent, null);
    }

    @Override
    public void thinkerSafeRcSetResp(StateType state, String homeId, int subDeviceId, boolean needSync) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        intent.putExtra("RCMode", needSync);
        ApiManager.sendStateBroadcast(context, state, "thinkerSafeRcSet", intent, null);
    }

    @Override
    public void thinkerScanResp(StateType state, String homeId, int scanId, String subName, int dnaChecker) {
        // A null intent makes sendStateBroadcast build a bare one, so homeId, scanId, subName and
        // dnaChecker never reach the receiver.
        ApiManager.sendStateBroadcast(context, state, "thinkerScan", null, null);
    }

    @Override
    public void thinkerScanResultResp(StateType state, String homeId, int scanType, int scanId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // scanType is carried under "deviceId" and scanId under "subDeviceId".
        intent.putExtra("deviceId", scanType);
        intent.putExtra("subDeviceId", scanId);
        ApiManager.sendStateBroadcast(context, state, "thinkerScanResult", intent, null);
    }

    @Override
    public void thinkerSirenCheckResp(StateType state, String homeId, int subDeviceId, ArrayList<SirenInfo> sirenInfoList) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerSirenCheck", intent, null);
    }

    @Override
    public void thinkerSirenSetResp(StateType state, String homeId, int subDeviceId, SirenInfo sirenInfo) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subDeviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerSirenSet", intent, null);
    }

    @Override
    public void thinkerSubRecordResp(StateType state, String homeId, int deviceId, ArrayList<SubRecordInfo> records) {
        // records is dereferenced here before anything is stored, so a null list throws and no
        // broadcast is sent.
        Log.e("SlaveHandleImp", "thinkerSubRecordResp: records.size() = " + records.size());
        // Stored before the broadcast so a receiver handling "thinkerSubRecordOk" or another
        // suffix finds the new list already in Global; the device id goes out under "subId".
        Global.subRecordInfoList = records;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subId", deviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerSubRecord", intent, null);
    }

    @Override
    public void thinkerSubSetResp(StateType state, String homeId, int slaveid, ActionFullType type, int errorCode) {
        Log.e("SlaveHandleImp", "thinkerSubSetResp: state = " + state.name());

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // ActionFullType travels as its ordinal, so receivers map it back by position; slaveid
        // goes under "deviceId" and errorCode under "subId".
        intent.putExtra("action", type.ordinal());
        intent.putExtra("deviceId", slaveid);
        intent.putExtra("subId", errorCode);
        ApiManager.sendStateBroadcast(context, state, "thinkerSubSet", intent, null);
    }
}
