/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class UserHandle {
    public abstract void init(UserHandleObserver observer);

    public abstract boolean hasLogin();

    public abstract CurrentUserInfo getCurUserInfo();

    public abstract String getCurUsername();

    public abstract void userLogOut(boolean clearSession);

    public abstract String userGetRemoteSession();

    public abstract void userSettingInfoUpdateReq(UserSettingInfo info);

    public abstract void userSettingInfoCheckReq();

    public abstract void setRunLogOutput(boolean on);

    public abstract void userVerifyVc(String account, int code, VerifyCodeActionType action, CompanyType company);

    public abstract void userGetVerifyCode(String account, VerifyCodeActionType action, LanguageType language, CompanyType company);

    public abstract void userRegister(RegisterInfo info);

    public abstract void userResetPassword(String newPassword, String session, CompanyType company);

    public abstract byte userLogin(LoginInfo info);

    public abstract void WXUserLogin(WXLoginInfo info);
}
