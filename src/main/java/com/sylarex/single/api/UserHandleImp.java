/*
 * Bridges native account and user-setting callbacks to in-app broadcasts. Login, registration,
 * verification-code and password results are first stored in a Global field and then announced by
 * a broadcast with a fixed name and no extras, so receivers read the result from Global.
 * Phone-alarm, accessory and user-setting responses go through ApiManager.sendStateBroadcast,
 * which appends a StateType suffix to the action name.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.gl.ActionFullType;
import com.gl.ActionType;
import com.gl.GetVerifycodeState;
import com.gl.OperationAuthorityStatus;
import com.gl.RegisterState;
import com.gl.StateType;
import com.gl.UserAccessoryInfo;
import com.gl.UserHandleObserver;
import com.gl.UserLevelInfo;
import com.gl.UserLoginAckInfo;
import com.gl.UserOperateCommonState;
import com.gl.UserSettingInfo;
import com.gl.UserVerifyPasswdvcAckInfo;

import java.util.ArrayList;

public class UserHandleImp extends UserHandleObserver {
    private Context context;

    /**
     * Package-private, so only classes in com.sylarex.single.api can construct it.
     */
    UserHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void onUserGetVcResponse(GetVerifycodeState state) {
        // Stored before the broadcast so the receiver of "onUserGetVcResponse" reads this state,
        // not the previous one.
        Global.verifyCodeState = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserGetVcResponse"));
    }

    @Override
    public void onUserVerifyPasswdvcResponse(UserVerifyPasswdvcAckInfo info) {
        Global.verifyPasswordVcAckInfo = info;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserVerifyPasswdvcResponse"));
    }

    @Override
    public void onUserResetPaaswdResponse(UserOperateCommonState state) {
        Global.operateCommonState = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserResetPaaswdResponse"));

    }

    @Override
    public void onUserLoginResponse(UserLoginAckInfo info) {
        // info is read here, so a null info throws before Global.loginAckInfo is updated or any
        // broadcast is sent.
        Log.e("onUserLoginResponse", " state:" + info.mStatus);
        Global.loginAckInfo = info;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserLoginResponse"));
    }

    @Override
    public void onUserLoginJuantaiResponse(byte flag) {
    }

    @Override
    public void userNeedGoLoginPage() {
        // Sent with no extras under the action "needLoginAgain", not the method name.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("needLoginAgain"));
    }

    @Override
    public void onUserRegisterResponse(RegisterState state) {
        Global.registerState = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserRegisterResponse"));
    }

    /**
     * Logout, user-level and operation-authority responses send no broadcast.
     */
    @Override
    public void onUserLogoutResponse(UserOperateCommonState state) {
    }


    @Override
    public void fromServerPhoneAlarmPhoneSet(StateType state, String homeId, ActionFullType actionFullType, String s) {
        // An OK state sends "voiceAlarmDevPhoneSetRespOk"; the phone string and action type are
        // not forwarded.
        ApiManager.sendStateBroadcast(context, state, "voiceAlarmDevPhoneSetResp", null, null);
    }

    @Override
    public void fromServerPhoneAlarmPhoneGet(StateType state, String homeId, ArrayList<String> string) {
        ApiManager.sendStateBroadcast(context, state, "voiceAlarmPhoneGetResp", null, null);
    }

    @Override
    public void fromServerPhoneAlarmSwitch(StateType state, String homeId, ActionType actionType, boolean alarmOn) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // ActionType travels as its ordinal under "action".
        intent.putExtra("action", actionType.ordinal());
        intent.putExtra("alarmOn", alarmOn);
        ApiManager.sendStateBroadcast(context, state, "voicePhoneAlarmSwitchResp", intent, null);
    }


    @Override
    public void voiceAlarmBalanceResponse(boolean isCheckRest, byte status, byte chargeType, int amount, int bonus) {
        Intent intent = new Intent("voiceAlarmBalanceResponse");
        intent.putExtra("isCheckRest", isCheckRest);
        // status and chargeType are byte extras, so receivers must read them with getByteExtra;
        // amount goes under "value" and bonus under "consume".
        intent.putExtra("status", status);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("value", amount);
        intent.putExtra("consume", bonus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @Override
    public void onGetDevOperationAuthorityResponse(OperationAuthorityStatus operationAuthorityStatus, byte operationAuthority, byte authDevicePowerOnOff) {

    }

    @Override
    public void onUserGetUserLevel(UserLevelInfo userLevelInfo) {
    }

    @Override
    public void userAccessoryGetResp(StateType stateType) {
        ApiManager.sendStateBroadcast(context, stateType, "userAccessoryGet", null, null);
    }

    @Override
    public void userAccessorySetResp(StateType stateType, ActionFullType actionFullType, UserAccessoryInfo userAccessoryInfo) {
        ApiManager.sendStateBroadcast(context, stateType, "userAccessorySet", null, null);
    }

    @Override
    public void userSettingInfoResp(StateType stateType, ActionType actionType, UserSettingInfo userSettingInfo) {
        Intent intent = new Intent();
        // userSettingInfo is read before the state is looked at, so a null object throws even for
        // a failed response; the language enum goes as its ordinal.
        intent.putExtra("Language", userSettingInfo.mLanguage.ordinal());
        intent.putExtra("imageUrl", userSettingInfo.mImgUrl);
        intent.putExtra("userName", userSettingInfo.mUserName);
        // CHECK sends "userSettingInfoCheck" plus a suffix, e.g. "userSettingInfoCheckOk"; every
        // other ActionType is reported as "userSettingInfoSet".
        if (actionType == ActionType.CHECK) {
            ApiManager.sendStateBroadcast(context, stateType, "userSettingInfoCheck", intent, null);
        } else {
            ApiManager.sendStateBroadcast(context, stateType, "userSettingInfoSet", intent, null);
        }
    }
}
