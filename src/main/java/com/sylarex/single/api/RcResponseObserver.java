/*
 * Turns three thinker callbacks into state broadcasts through ApiManager.sendStateBroadcast. Each
 * one is tagged with its own name, and its extras go either as an Intent or as a Bundle, with the
 * other argument null. Every broadcast is sent from the context given at construction.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gl.ActionFullType;
import com.gl.RcHandleObserver;
import com.gl.StateType;

/**
 * Relays the RC handle's thinker callbacks through ApiManager.sendStateBroadcast.
 */
public class RcResponseObserver extends RcHandleObserver {

    private Context context;

    public RcResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void thinkerChannelCtrlResp(StateType state, String homeId, int deviceId) {
        Bundle bundle = new Bundle();
        // homeId is put in as received, null included.
        bundle.putString("homeId", homeId);
        // The device ID goes out as "subDeviceId" here but as "subId" in thinkerKeyGet, so each
        // listener must use its own broadcast's key.
        bundle.putInt("subDeviceId", deviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerChannelCtrl", null, bundle);
    }

    @Override
    public void thinkerKeyGetResp(StateType state, String homeId, int deviceId) {
        // The extras are put on an Intent that is passed in, not on a Bundle.
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subId", deviceId);
        ApiManager.sendStateBroadcast(context, state, "thinkerKeyGet", intent, null);
    }

    @Override
    public void thinkerKeySetResp(StateType state, String homeId, int deviceId,
                                  ActionFullType actionType, int keyCode) {
        Bundle bundle = new Bundle();
        // Only the action ordinal is forwarded. Home, device and key code are dropped.
        bundle.putInt("actionType", actionType.ordinal());
        ApiManager.sendStateBroadcast(context, state, "thinkerKeySet", null, bundle);
    }

}
