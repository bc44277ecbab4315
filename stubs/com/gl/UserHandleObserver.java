/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class UserHandleObserver {
    public abstract void onUserGetVcResponse(GetVerifycodeState state);

    public abstract void onUserVerifyPasswdvcResponse(UserVerifyPasswdvcAckInfo info);

    public abstract void onUserResetPaaswdResponse(UserOperateCommonState state);

    public abstract void onUserLoginResponse(UserLoginAckInfo info);

    public abstract void onUserLoginJuantaiResponse(byte flag);

    public abstract void userNeedGoLoginPage();

    public abstract void onUserRegisterResponse(RegisterState state);

    public abstract void onUserLogoutResponse(UserOperateCommonState state);

    public abstract void fromServerPhoneAlarmPhoneSet(StateType state, String homeId, ActionFullType actionFullType, String s);

    public abstract void fromServerPhoneAlarmPhoneGet(StateType state, String homeId, ArrayList<String> string);

    public abstract void fromServerPhoneAlarmSwitch(StateType state, String homeId, ActionType actionType, boolean alarmOn);

    public abstract void voiceAlarmBalanceResponse(boolean isCheckRest, byte status, byte chargeType, int amount, int bonus);

    public abstract void onGetDevOperationAuthorityResponse(OperationAuthorityStatus operationAuthorityStatus, byte operationAuthority, byte authDevicePowerOnOff);

    public abstract void onUserGetUserLevel(UserLevelInfo userLevelInfo);

    public abstract void userAccessoryGetResp(StateType stateType);

    public abstract void userAccessorySetResp(StateType stateType, ActionFullType actionFullType, UserAccessoryInfo userAccessoryInfo);

    public abstract void userSettingInfoResp(StateType stateType, ActionType actionType, UserSettingInfo userSettingInfo);
}
