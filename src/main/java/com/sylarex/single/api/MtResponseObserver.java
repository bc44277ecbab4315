/*
 * Bridges MTS device callbacks into broadcasts keyed by fixed action strings. Callbacks that carry
 * a StateType go through ApiManager.sendStateBroadcast with the callback name as tag and SN, home
 * id or type in a Bundle. The callbacks without a state (state change, discovery, Wi-Fi list,
 * network setting) build their own Intent and send it with LocalBroadcastManager, so only
 * receivers registered in this app process get them. The constructor is package-private, so only
 * classes in this package can create the observer.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.MTHandleObserver;
import com.gl.MTSStateInfo;
import com.gl.StateType;

import java.util.ArrayList;

public class MtResponseObserver extends MTHandleObserver {

    private Context context;

    MtResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void fromServerMTSCtrl(StateType state, String homeId, String sn) {
        Log.e("MtHandleImp", "fromServerMTSCtrl: ");
        Bundle bundle = new Bundle();
        bundle.putString("SN", sn);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromServerMTSCtrl", null, bundle);
    }

    @Override
    public void fromServerMTSGetState(StateType state, String homeId, String sn, ArrayList<MTSStateInfo> mStateInfoList) {
        // mStateInfoList is never put in the Bundle, so receivers of "fromServerMTSGetState" get
        // the SN and home id but not the state list.
        Log.e("MtHandleImp", "fromServerMTSGetState: " + state.name() + " ; SN = " + sn + " ;homeId = " + homeId);
        Bundle bundle = new Bundle();
        bundle.putString("SN", sn);
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "fromServerMTSGetState", null, bundle);
    }

    @Override
    public void fromServerMTSStateChange(String sn) {
        Log.e("MtHandleImp", "fromServerMTSStateChange: ");
        // The action string equals the callback name; a receiver must register exactly
        // "fromServerMTSStateChange" to get it.
        Intent intent = new Intent("fromServerMTSStateChange");
        Bundle bundle = new Bundle();
        bundle.putString("SN", sn);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void fromServerMacCheckSN(StateType state, String sn, int type) {
        Log.e("MtHandleImp", "fromServerMacCheckSN: " + state.name() + " ; SN = " + sn + " ;type = " + type);
        Bundle bundle = new Bundle();
        bundle.putString("SN", sn);
        bundle.putInt("type", type);
        ApiManager.sendStateBroadcast(context, state, "fromServerMacCheckSN", null, bundle);
    }

    @Override
    public void onDiscoverMTS(String mac, int ip) {
        // The ip int is forwarded as received under "IP", with no conversion to a dotted address.
        Intent intent = new Intent("onDiscoverMTSResp");
        Bundle bundle = new Bundle();
        bundle.putString("Mac", mac);
        bundle.putInt("IP", ip);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetWifiList(String ssidList) {
        Log.e("MtHandleImp", "onGetWifiList: SSIDList = " + ssidList);
        Intent intent = new Intent("onGetWifiListResp");
        Bundle bundle = new Bundle();
        // The whole list arrives as one String and is forwarded unchanged; any splitting into
        // SSIDs is left to the receiver.
        bundle.putString("SSIDList", ssidList);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onSetNetworkInfo(byte errorCode) {
        Intent intent = new Intent("onSetNetworkInfoResp");
        Bundle bundle = new Bundle();
        // Stored as a byte, so receivers must read it with getByte; getInt on this key would not
        // return it.
        bundle.putByte("errorCode", errorCode);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
