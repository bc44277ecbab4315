/*
 * Forwards security callbacks as state broadcasts through ApiManager.sendStateBroadcast, each with
 * the home id in a Bundle. The auto-rule list is stored in Global.autoRuleInfoList rather than
 * sent. The mode info is flattened into four booleans, and the mode type and action are sent as
 * enum ordinals.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.os.Bundle;

import com.sylarex.single.data.Global;
import com.gl.ActionType;
import com.gl.AutoRuleInfo;
import com.gl.SecurityHandleObserver;
import com.gl.SecurityModeInfo;
import com.gl.SecurityModeType;
import com.gl.StateType;

import java.util.ArrayList;

public class SecurityResponseObserver extends SecurityHandleObserver {

    private Context context;

    public SecurityResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void securityAutoRuleResp(StateType state, ActionType action, String homeId,
                                     ArrayList<AutoRuleInfo> autoRuleInfoList) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        // Stored before the broadcast so receivers of "securityAutoRule" read the fresh list from
        // Global; the action argument is not forwarded for this callback.
        Global.autoRuleInfoList = autoRuleInfoList;
        ApiManager.sendStateBroadcast(context, state, "securityAutoRule", null, bundle);
    }

    @Override
    public void securityModeInfoResp(StateType state, ActionType action, String homeId, SecurityModeInfo securityModeInfo) {
        Bundle bundle = new Bundle();
        // Sent as an ordinal, so receivers rebuild it with ActionType.values()[n];
        // securityModeInfo must not be null because its fields are read on the next lines.
        bundle.putInt("action", action.ordinal());
        bundle.putString("homeId", homeId);
        bundle.putBoolean("mPhoneAlarm", securityModeInfo.mPhoneAlarm);
        bundle.putBoolean("mAppPush", securityModeInfo.mAppPush);
        bundle.putBoolean("mSlaveAlarm", securityModeInfo.mSlaveAlarm);
        bundle.putBoolean("mLocation", securityModeInfo.mLocation);
        ApiManager.sendStateBroadcast(context, state, "securityModeInfoResp", null, bundle);
    }

    @Override
    public void securityModeResp(StateType state, ActionType action, String homeId, SecurityModeType securityModeType) {
        Bundle bundle = new Bundle();
        // The mode is sent as its SecurityModeType ordinal, so receivers rebuild it with
        // SecurityModeType.values()[n].
        bundle.putInt("mode", securityModeType.ordinal());
        bundle.putInt("action", action.ordinal());
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "securityModeResp", null, bundle);
    }

}
