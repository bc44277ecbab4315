/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.UUID;
import java.util.function.Consumer;

/** Accounts: codes, registering, logging in and out, password resets and the user's settings. */
class StandInUserHandle extends UserHandle {
    private final Api api;
    private final Cloud cloud;
    private UserHandleObserver observer;

    StandInUserHandle(Api api) {
        this.api = api;
        this.cloud = api.cloud;
    }

    @Override
    public void init(UserHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<UserHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    void needLogin() {
        tell(o -> o.userNeedGoLoginPage());
    }

    @Override
    public boolean hasLogin() {
        return api.hasLogin();
    }

    @Override
    public CurrentUserInfo getCurUserInfo() {
        return new CurrentUserInfo(api.getCurUsername());
    }

    @Override
    public String getCurUsername() {
        return api.getCurUsername();
    }

    @Override
    public void userLogOut(boolean clearSession) {
        api.log("userLogOut " + api.account);
        boolean was = api.hasLogin();
        cloud.logOut(api);
        UserOperateCommonState state = was ? UserOperateCommonState.USERCMD_STATE_OK
                : UserOperateCommonState.USERCMD_STATE_SESSION_ERR;
        tell(o -> o.onUserLogoutResponse(state));
    }

    @Override
    public String userGetRemoteSession() {
        return api.session == null ? "" : api.session;
    }

    @Override
    public void userSettingInfoUpdateReq(UserSettingInfo info) {
        Cloud.Account account = api.account == null ? null : cloud.accounts.get(api.account);
        if (account == null) {
            tell(o -> o.userSettingInfoResp(StateType.FAILED, ActionType.SET, info));
            return;
        }
        account.language = info.mLanguage;
        account.nickName = info.mUserName;
        account.imgUrl = info.mImgUrl;
        UserSettingInfo saved = settings(account);
        tell(o -> o.userSettingInfoResp(StateType.OK, ActionType.SET, saved));
    }

    @Override
    public void userSettingInfoCheckReq() {
        Cloud.Account account = api.account == null ? null : cloud.accounts.get(api.account);
        if (account == null) {
            UserSettingInfo none = new UserSettingInfo(LanguageType.ENGLISH, "", "");
            tell(o -> o.userSettingInfoResp(StateType.FAILED, ActionType.CHECK, none));
            return;
        }
        UserSettingInfo info = settings(account);
        tell(o -> o.userSettingInfoResp(StateType.OK, ActionType.CHECK, info));
    }

    private static UserSettingInfo settings(Cloud.Account account) {
        return new UserSettingInfo(account.language, account.nickName, account.imgUrl);
    }

    @Override
    public void setRunLogOutput(boolean on) {
        api.runLog = on;
        api.log("run log " + (on ? "on" : "off"));
    }

    @Override
    public void userGetVerifyCode(String account, VerifyCodeActionType action, LanguageType language,
                                  CompanyType company) {
        api.log("userGetVerifyCode " + account + " " + action);
        GetVerifycodeState state;
        boolean known = cloud.accounts.containsKey(account);
        if (!Cloud.isPhone(account) && !Cloud.isEmail(account)) {
            state = GetVerifycodeState.SERVER_ERR;
        } else if (action == VerifyCodeActionType.REGISTER) {
            state = known ? GetVerifycodeState.PHONE_ALREADY_RIGESTER : GetVerifycodeState.OK;
        } else {
            state = known ? GetVerifycodeState.OK : GetVerifycodeState.PHONE_NOT_RIGESTER;
        }
        if (state == GetVerifycodeState.OK && action == VerifyCodeActionType.BY_EMAIL) {
            cloud.sendResetLink(account);
        } else if (state == GetVerifycodeState.OK) {
            cloud.sendCode(account, action);
        }
        tell(o -> o.onUserGetVcResponse(state));
    }

    @Override
    public void userVerifyVc(String account, int code, VerifyCodeActionType action, CompanyType company) {
        api.log("userVerifyVc " + account + " " + action);
        Cloud.Code sent = cloud.liveCode(account, action);
        UserVerifyPasswdvcAckInfo info;
        if (sent == null) {
            info = new UserVerifyPasswdvcAckInfo(UserOperateCommonState.USERCMD_STATE_SESSION_ERR, "");
        } else if (sent.code != code) {
            info = new UserVerifyPasswdvcAckInfo(UserOperateCommonState.USERCMD_STATE_ERR, "");
        } else {
            String session = UUID.randomUUID().toString();
            cloud.resetSessions.put(session, account);
            info = new UserVerifyPasswdvcAckInfo(UserOperateCommonState.USERCMD_STATE_OK, session);
        }
        tell(o -> o.onUserVerifyPasswdvcResponse(info));
    }

    @Override
    public void userRegister(RegisterInfo info) {
        api.log("userRegister " + info.mAccount + " " + info.mType);
        RegisterState state;
        String account = info.mAccount;
        boolean wellFormed = info.mType == RegisterType.PHONE ? Cloud.isPhone(account) : Cloud.isEmail(account);
        Cloud.Code code = cloud.liveCode(account, VerifyCodeActionType.REGISTER);
        if (cloud.accounts.containsKey(account)) {
            state = RegisterState.DUPBLE_ERR;
        } else if (!wellFormed || info.mPassword == null || info.mPassword.length() < 6
                || info.mPassword.length() > 20) {
            state = RegisterState.CONTENT_ERR;
        } else if (info.mType == RegisterType.PHONE && (code == null || code.code != info.mVerifyCode)) {
            state = RegisterState.VCODE_ERR;
        } else {
            cloud.accounts.put(account, new Cloud.Account(account, info.mPassword, info.mLanguage));
            cloud.codes.remove(account);
            if (info.mType == RegisterType.EMAIL) {
                cloud.send(account, "Welcome: your account " + account + " is registered.");
            }
            state = RegisterState.OK;
        }
        tell(o -> o.onUserRegisterResponse(state));
    }

    @Override
    public void userResetPassword(String newPassword, String session, CompanyType company) {
        api.log("userResetPassword");
        String account = session == null ? null : cloud.resetSessions.get(session);
        UserOperateCommonState state;
        if (account == null || !cloud.accounts.containsKey(account)) {
            state = UserOperateCommonState.USERCMD_STATE_SESSION_ERR;
        } else if (!cloud.resetPassword(session, newPassword)) {
            state = UserOperateCommonState.USERCMD_STATE_ERR;
        } else {
            state = UserOperateCommonState.USERCMD_STATE_OK;
        }
        tell(o -> o.onUserResetPaaswdResponse(state));
    }

    @Override
    public byte userLogin(LoginInfo info) {
        api.log("userLogin " + info.mUserName);
        Cloud.Account account = cloud.accounts.get(info.mUserName);
        LoginState state;
        if (account == null) {
            state = LoginState.USER_NOT_EXIST;
        } else if (account.captcha != null && !account.captcha.equalsIgnoreCase(info.mVerifyCode)) {
            state = LoginState.NEED_CODE;
        } else if (!account.password.equals(info.mPassword)) {
            account.failedLogins++;
            if (account.failedLogins >= Cloud.FAILURES_BEFORE_CAPTCHA) {
                account.captcha = String.valueOf(1000 + cloud.random.nextInt(9000));
                state = LoginState.NEED_CODE;
            } else {
                state = LoginState.ERR;
            }
        } else {
            account.failedLogins = 0;
            account.captcha = null;
            cloud.logIn(api, account.name);
            state = LoginState.OK;
        }
        UserLoginAckInfo ack = new UserLoginAckInfo(state, state == LoginState.OK ? api.session : "");
        tell(o -> o.onUserLoginResponse(ack));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public void WXUserLogin(WXLoginInfo info) {
        api.log("WXUserLogin");
        String name = "wx_" + info.mUnionId;
        if (!cloud.accounts.containsKey(name)) {
            cloud.accounts.put(name, new Cloud.Account(name, UUID.randomUUID().toString(), LanguageType.ENGLISH));
        }
        cloud.logIn(api, name);
        UserLoginAckInfo ack = new UserLoginAckInfo(LoginState.OK, api.session);
        tell(o -> o.onUserLoginResponse(ack));
    }
}
