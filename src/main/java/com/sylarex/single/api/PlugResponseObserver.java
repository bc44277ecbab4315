/*
 * Relays plug callbacks as local broadcasts through LocalBroadcastManager. The list and ack
 * payloads (timer list, cycle arm list and ack, delay ack, action records, timer action ack) are
 * written to static Global fields before sending. The Intent extras of those callbacks carry only
 * deviceId and homeId, so a receiver must read the payload from Global after it gets the action.
 * Each Global field is overwritten by the next response of its kind, so only the latest one is
 * readable. Most action strings equal the callback name; the timer action response instead picks
 * one of three actions from the ack state.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.gl.PlugActRecord;
import com.gl.PlugCycleArmInfo;
import com.gl.PlugCycleArmSetAck;
import com.gl.PlugDelayActAckInfo;
import com.gl.PlugHandleObserver;
import com.gl.PlugTimerActionAckInfo;
import com.gl.PlugTimerInfo;

import java.util.ArrayList;

public class PlugResponseObserver extends PlugHandleObserver {
    private Context context;

    public PlugResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onGetPlugTimerListResponse(String homeId, int deviceId,
                                           ArrayList<PlugTimerInfo> timerList) {
        Log.e("PlugHandleImp", "onGetPlugTimerListResponse: ");
        // Set before sendBroadcast because the receiver reads the list from Global, not from the
        // Intent; the receiver gets only the deviceId and homeId below.
        Global.timerList = timerList;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        intent.putExtras(bundle);
        intent.setAction("onGetPlugTimerListResponse");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugCycleArmListGet(String homeId, int deviceId, ArrayList<PlugCycleArmInfo> cycleArmInfoList) {
        Global.cycleArmInfoList = cycleArmInfoList;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        intent.putExtras(bundle);
        intent.setAction("onPlugCycleArmListGet");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugCycleArmSet(String homeId, int deviceId, PlugCycleArmSetAck cycleArmSetAck) {
        Global.cycleArmSetAck = cycleArmSetAck;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        intent.putExtras(bundle);
        intent.setAction("onPlugCycleArmSet");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugDelayResponse(String homeId, int deviceId,
                                    PlugDelayActAckInfo plugDelayBack) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        intent.putExtras(bundle);
        // Global is assigned after putExtras but still before sendBroadcast, which is the order
        // the receiver depends on.
        Global.plugDelayBack = plugDelayBack;
        intent.setAction("onPlugDelayResponse");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugDoubleClickResponse(String homeId, int deviceId,
                                          byte action, short time) {
        Intent intent = new Intent();
        intent.setAction("onPlugDoubleClickResponse");
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        bundle.putInt("deviceId", deviceId);
        bundle.putByte("action", action);
        bundle.putShort("time", time);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugElectricConsumeCheckResponse(String homeId, int deviceId,
                                                   byte action, short yyMm, byte switchId, byte dstIndex,
                                                   ArrayList<Integer> resultList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only the result list and the action byte are forwarded; homeId, deviceId, yyMm, switchId
        // and dstIndex are not, so receivers cannot tell from the Intent which device or month the
        // values belong to.
        bundle.putIntegerArrayList("electricity", resultList);
        bundle.putByte("action", action);
        intent.putExtras(bundle);
        intent.setAction("onPlugElectricConsumeCheckResponse");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugGetActRecord(String homeId, int deviceId,
                                   ArrayList<PlugActRecord> resultList) {
        // resultList.size() is evaluated for the log, so a null list throws NullPointerException
        // here before Global is set or anything is sent.
        Log.e("PlugHandleImp", "onPlugGetActRecord: " + resultList.size());
        Global.plugActRecords = resultList;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        intent.putExtras(bundle);
        intent.setAction("onPlugGetActRecord");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugPushSwitchResponse(String homeId, int deviceId,
                                         byte timerType, byte simpAct) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putString("homeId", homeId);
        // The bytes timerType and simpAct are widened to int and keep their sign (byte -1 becomes
        // int -1), so receivers must use getInt with the keys "action" and "onOff".
        bundle.putInt("action", timerType);
        bundle.putInt("onOff", simpAct);
        intent.putExtras(bundle);
        intent.setAction("onPlugPushSwitchResponse");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPlugTimerActionResponse(String homeId, int deviceId,
                                          PlugTimerActionAckInfo timerActionAckInfo) {
        Log.e("onPlugTimer", "onPlugTimerActionResponse: ");
        Global.timerActionAckInfo = timerActionAckInfo;
        Intent intent = new Intent();
        // The broadcast action depends on the ack state; for any state other than the three
        // listed, no action is set and the Intent is sent without one.
        switch (timerActionAckInfo.mStateAck) {
            case TIMER_STATE_OK:
                intent.setAction("onPlugTimerActionResponseOk");
                break;
            case TIMER_STATE_FULL:
                intent.setAction("onPlugTimerActionResponseFull");
                break;
            case TIMER_STATE_ID_ERR:
                intent.setAction("onPlugTimerActionResponseFail");
                break;
        }
        Bundle bundle = new Bundle();
        // The action name goes into the extras as "add", "update" or "delete"; for any other
        // action the key is absent and getString("action") returns null.
        switch (timerActionAckInfo.mAction) {
            case PLUG_TIMER_ACTION_ADD:
                bundle.putString("action", "add");
                break;
            case PLUG_TIMER_ACTION_CHANGE:
                bundle.putString("action", "update");
                break;
            case PLUG_TIMER_ACTION_DEL:
                bundle.putString("action", "delete");
                break;
        }
        // Unlike the other callbacks in this class, the timer action response carries no homeId,
        // only deviceId.
        bundle.putInt("deviceId", deviceId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
