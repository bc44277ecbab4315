/*
 * Checks the account jobs end to end under Robolectric: the splash choosing a start screen,
 * registering by phone code or e-mail, logging in, the policy screens, resetting passwords, and
 * logging out. Each test starts from StandInWorld.reset. Helpers open Login, register PHONE
 * through the three pages of the register screen, and fill in Login to reach Main. Codes, captchas
 * and mails are read back from the Cloud and lastCode helpers so the tests can answer what the app
 * sent. Register's result is handed back to Login by hand, which is what lets Login prefill the
 * account afterwards.
 */
package com.sylarex.single.activity.login;

import static com.sylarex.single.StandInWorld.dialogMessage;
import static com.sylarex.single.StandInWorld.idle;
import static com.sylarex.single.StandInWorld.tap;
import static com.sylarex.single.StandInWorld.lastCode;
import static com.sylarex.single.StandInWorld.toast;
import static com.sylarex.single.StandInWorld.text;
import static com.sylarex.single.StandInWorld.type;
import static com.sylarex.single.StandInWorld.click;
import static com.sylarex.single.StandInWorld.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.Cloud;
import com.gl.StandInWebServer;
import com.sylarex.SplashActivity;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.activity.more.AboutActivity;
import com.sylarex.single.activity.more.UserInfoActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs 1 to 11: the start, logging in, registering, the policies, resetting and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Registered by registerByPhone and used as the account by most tests here.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() {
        StandInWorld.reset();
    }

    private static LoginActivity login() {
        // setup runs the create, start and resume steps, so the screen is ready for clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Registers PHONE with its SMS code through the register screen, from Login. */
    private static void registerByPhone(LoginActivity login, String password) {
        click(login, R.id.login_register_text);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The register screen's first page works only with the agreement box checked.
        type(register, R.id.phoneEdit, PHONE);
        ((android.widget.CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        click(register, R.id.nextButton);
        // The SMS code is sent when the first page is accepted. The test then reads it back
        // through lastCode to type on page 1.
        assertEquals(text(R.string.txt_sms_has_send), toast());
        View smsPage = StandInWorld.page(register, 1);
        ((EditText) smsPage.findViewById(R.id.et_code)).setText(String.valueOf(lastCode(PHONE)));
        tap(smsPage.findViewById(R.id.nextButton));
        // settle lets the code check finish before the password page is used.
        StandInWorld.settle();
        View pwdPage = StandInWorld.page(register, 2);
        ((EditText) pwdPage.findViewById(R.id.pwdEdit)).setText(password);
        ((EditText) pwdPage.findViewById(R.id.confirmPwdEdit)).setText(password);
        tap(pwdPage.findViewById(R.id.nextButton));
        StandInWorld.settle();
        assertTrue(register.isFinishing());
        // Robolectric does not route a finished screen's result back by itself. Register's result
        // intent is delivered to Login under request code 2, and Login uses it to prefill the new
        // account.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), 2,
                shadowOf(register).getResultIntent());
    }

    private static MainActivity logIn(LoginActivity login, String account, String password) {
        type(login, R.id.login_usern_edt, account);
        type(login, R.id.login_password_edt, password);
        ((android.widget.CheckBox) login.findViewById(R.id.agree_box)).setChecked(true);
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    @Test
    public void aNewInstallStartsAtLoginAndALoggedInOneAtMain() {
        // A new install knows no server yet: the splash asks the web server for it.
        SharePrefUtil.removeValue(RuntimeEnvironment.getApplication(), "ServerIP");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StandInWorld.settle(3000);
        LoginActivity login = next(splash.get(), LoginActivity.class);
        assertEquals("127.0.0.1", SharePrefUtil.getString(login, "ServerIP", ""));
        registerByPhone(login, "secret1");
        logIn(login, PHONE, "secret1");

        // On a second start with a logged-in user, the splash goes straight to Main, and LAST_USER
        // holds the phone.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandInWorld.settle(3000);
        next(again, MainActivity.class);
        assertEquals(PHONE, SharePrefUtil.getString(again, "LAST_USER", ""));
    }

    @Test
    public void logInRemembersThePasswordAndAsksForTheCaptchaAfterWrongOnes() {
        LoginActivity login = login();
        registerByPhone(login, "secret1");
        // The account field is already filled from the register result delivered in
        // registerByPhone.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.login_usern_edt)).getText().toString());
        type(login, R.id.login_password_edt, "wrong-1");
        ((android.widget.CheckBox) login.findViewById(R.id.agree_box)).setChecked(true);
        // Exactly Cloud.FAILURES_BEFORE_CAPTCHA wrong attempts are made, and the captcha row must
        // be visible after them.
        for (int i = 0; i < Cloud.FAILURES_BEFORE_CAPTCHA; i++) {
            click(login, R.id.bt_login);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_captcha_layout).getVisibility());
        // The captcha's picture comes from the cloud's web server.
        assertNotNull(StandInWorld.picture(login.findViewById(R.id.login_captcha_iv)));
        // The captcha text comes from the cloud and is typed before the real password is tried.
        type(login, R.id.login_captcha_edt, Cloud.get().captchaOf(PHONE));
        ((android.widget.CheckBox) login.findViewById(R.id.remember_box)).setChecked(true);
        logIn(login, PHONE, "secret1");

        LoginActivity back = login();
        assertEquals("secret1", ((TextView) back.findViewById(R.id.login_password_edt)).getText().toString());
    }

    /** What WeChat sends back to the app's WXEntryActivity once its user approved the log-in. */
    private static Intent fromWeChat(String code) {
        // errCode 0 marks the response as approved, and code carries the approval code the web
        // server issued.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // The content, version 1 and package passed in the last extra match the extras set above
        // them.
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    @Test
    public void logInWithWeChat() throws IOException {
        LoginActivity login = login();
        String code = StandInWebServer.start().weChatApprove("wechat-user-1");
        // Building WXEntryActivity with that intent hands the code to the app. After settle, the
        // open Login moves on to Main.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(code)).setup();
        StandInWorld.settle();
        next(login, MainActivity.class);
        // A WeChat log-in gets a username starting with "wx_".
        assertTrue(Global.soLib.api.getCurUsername().startsWith("wx_"));
    }

    @Test
    public void logInWithoutANetworkSaysSoAndFreesTheScreen() {
        LoginActivity login = login();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                login.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the log-in fails before any request: a network-error toast is
        // shown and no progress dialog is left showing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(login, R.id.login_usern_edt, PHONE);
        type(login, R.id.login_password_edt, "secret1");
        ((android.widget.CheckBox) login.findViewById(R.id.agree_box)).setChecked(true);
        click(login, R.id.bt_login);
        assertEquals(text(R.string.put_dev_network_error), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Registers ann@example.com with "secret2" on the register screen's e-mail path. */
    private static void registerAnnByEmail(RegisterActivity register) {
        type(register, R.id.phoneEdit, "ann@example.com");
        ((android.widget.CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        click(register, R.id.nextButton);
        // The e-mail path skips the SMS page and goes straight to the password page.
        View pwdPage = StandInWorld.page(register, 2);
        ((EditText) pwdPage.findViewById(R.id.pwdEdit)).setText("secret2");
        ((EditText) pwdPage.findViewById(R.id.confirmPwdEdit)).setText("secret2");
        tap(pwdPage.findViewById(R.id.nextButton));
        StandInWorld.settle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Registration ends with a dialog whose positive button closes it. The result intent then
        // carries the address as userName.
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StandInWorld.settle();
        assertEquals("ann@example.com", shadowOf(register).getResultIntent().getStringExtra("userName"));
    }

    @Test
    public void registerByEmailOnARebuiltScreen() {
        ActivityController<RegisterActivity> rebuilt = Robolectric.buildActivity(RegisterActivity.class).setup();
        // The screen is recreated before use, so the e-mail path must still work after the screen
        // is rebuilt.
        rebuilt.recreate();
        registerAnnByEmail(rebuilt.get());
    }

    @Test
    public void registerByEmail() {
        LoginActivity login = login();
        click(login, R.id.login_register_text);
        registerAnnByEmail(next(login, RegisterActivity.class));
        logIn(login, "ann@example.com", "secret2");
    }

    @Test
    public void thePoliciesOpenFromLoginRegisterAndAbout() {
        LoginActivity login = login();
        click(login, R.id.agreement_text);
        TextView agreement = next(login, UserProtocolAmy.class).findViewById(R.id.txt_content);
        assertEquals(text(R.string.text_user_agreement_content), agreement.getText().toString());
        click(login, R.id.txt_privacy_policy);
        TextView policy = next(login, PrivacyPolicyActivity.class).findViewById(R.id.txt_content);
        assertEquals(text(R.string.privacy_policy_text), policy.getText().toString());
        click(login, R.id.login_register_text);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.service_policy);
        // The register screen's service-policy link opens UserProtocoAty, a different screen from
        // Login's UserProtocolAmy.
        next(register, UserProtocoAty.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.privacy_policy);
        next(about, PrivacyPolicyActivity.class);
    }

    @Test
    public void resetAPasswordByPhoneCode() {
        LoginActivity login = login();
        registerByPhone(login, "secret1");
        click(login, R.id.login_forgetpwd);
        ForgetPawActivity forget = next(login, ForgetPawActivity.class);
        type(forget, R.id.password_forget_phone_edt, PHONE);
        click(forget, R.id.btn);
        FindPhonePswVerifyActivity verify = next(forget, FindPhonePswVerifyActivity.class);
        type(verify, R.id.et_code, String.valueOf(lastCode(PHONE)));
        click(verify, R.id.btn);
        ResetPwdActivity reset = next(verify, ResetPwdActivity.class);
        type(reset, R.id.rest_psw_edt, "newpass1");
        type(reset, R.id.anew_psw_edt, "newpass1");
        click(reset, R.id.confirm_btn);
        assertTrue(reset.isFinishing());
        logIn(login(), PHONE, "newpass1");
    }

    @Test
    public void resetAPasswordByEmail() throws IOException {
        LoginActivity login = login();
        Global.soLib.userHandle.userRegister(new com.gl.RegisterInfo(com.gl.RegisterType.EMAIL, "bob@example.com",
                "secret3", 0, Global.languageType, Global.companyType));
        // The account is registered straight through the user handle, and idle lets that finish
        // before Forget is used.
        idle();
        click(login, R.id.login_forgetpwd);
        ForgetPawActivity forget = next(login, ForgetPawActivity.class);
        type(forget, R.id.password_forget_phone_edt, "bob@example.com");
        click(forget, R.id.btn);
        // For an e-mail account the reset sends a mail instead of opening the code screen.
        assertEquals(text(R.string.email_send_suc), dialogMessage());

        // The owner follows the mailed link and sets a new password on its page.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("(http\\S+)\\?token=(\\w+)")
                .matcher(Cloud.get().messagesTo("bob@example.com").get(1));
        assertTrue(link.find());
        okhttp3.OkHttpClient web = new okhttp3.OkHttpClient();
        // Opening the whole link must give a page with a password field.
        try (okhttp3.Response page = web.newCall(new okhttp3.Request.Builder().url(link.group()).build()).execute()) {
            assertTrue(page.body().string().contains("name=\"password\""));
        }
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("token", link.group(2)).add("password", "secret9").build();
        // The token and the new password are posted to the page URL without the query, and the
        // reply must say the password was changed.
        try (okhttp3.Response done = web.newCall(new okhttp3.Request.Builder().url(link.group(1)).post(form).build()).execute()) {
            assertTrue(done.body().string().contains("changed"));
        }
        // The new password works on the same Login screen.
        logIn(login, "bob@example.com", "secret9");
    }

    @Test
    public void backTwiceLeavesLogin() {
        LoginActivity login = login();
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(text(R.string.twice_exit_text), toast());
        // The first Back press only shows the twice-to-exit toast.
        assertFalse(login.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // NoExit is installed for the second press only. If that press throws, the message must be
        // "exit", and the old manager is restored in finally either way.
        System.setSecurityManager(new StandInWorld.NoExit());
        try {
            login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        } catch (SecurityException exit) {
            assertEquals("exit", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(login.isFinishing());
    }

    @Test
    public void logOutFromMainAndFromTheProfile() {
        LoginActivity login = login();
        registerByPhone(login, "secret1");
        MainActivity main = logIn(login, PHONE, "secret1");
        click(main, R.id.logoutBtn);
        LoginActivity afterLogout = next(main, LoginActivity.class);
        // Logging out from Main returns to Login and clears the logged-in state.
        assertFalse(Global.soLib.api.hasLogin());

        MainActivity again = logIn(afterLogout, PHONE, "secret1");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(profile, R.id.btn_user_logout_set);
        assertFalse(Global.soLib.api.hasLogin());
        next(profile, LoginActivity.class);
        // Logging out from the profile returns to Login and also finishes the Main screen opened
        // before it.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSecondPhoneLoggingInSendsTheFirstBackToLogin() {
        LoginActivity login = login();
        registerByPhone(login, "secret1");
        MainActivity main = logIn(login, PHONE, "secret1");
        // Another client logs in as the same account, and after settle the first Main is sent back
        // to Login and finished.
        StandInWorld.otherPhone().observerUserHandle().userLogin(StandInWorld.loginInfo(PHONE, "secret1"));
        StandInWorld.settle();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerRefusesWhatTheCloudOrTheFormWouldNot() {
        LoginActivity login = login();
        registerByPhone(login, "secret1");
        click(login, R.id.login_register_text);
        RegisterActivity register = next(login, RegisterActivity.class);
        ((android.widget.CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        // A seven-digit number is refused with the phone-error toast, and an address without a
        // dot-part is refused as a bad e-mail.
        type(register, R.id.phoneEdit, "1390000");
        click(register, R.id.nextButton);
        assertEquals(text(R.string.text_phone_error), toast());
        type(register, R.id.phoneEdit, "ann@example");
        click(register, R.id.nextButton);
        assertEquals(text(R.string.text_email_add_error), toast());
        type(register, R.id.phoneEdit, PHONE);
        click(register, R.id.nextButton);
        // The phone already registered at the top of the test is refused.
        assertEquals(text(R.string.text_phone_already_register), toast());

        type(register, R.id.phoneEdit, "13900000002");
        click(register, R.id.nextButton);
        View smsPage = StandInWorld.page(register, 1);
        // Picks a six-digit code that differs from the one sent. For example, 123456 gives 123457,
        // and 999999 wraps to 100000.
        int wrong = lastCode("13900000002") == 999999 ? 100000 : lastCode("13900000002") + 1;
        ((EditText) smsPage.findViewById(R.id.et_code)).setText(String.valueOf(wrong));
        tap(smsPage.findViewById(R.id.nextButton));
        StandInWorld.settle();
        assertEquals(text(R.string.text_code_error), toast());
        ((EditText) smsPage.findViewById(R.id.et_code)).setText(String.valueOf(lastCode("13900000002")));
        tap(smsPage.findViewById(R.id.nextButton));

        View pwdPage = StandInWorld.page(register, 2);
        ((EditText) pwdPage.findViewById(R.id.pwdEdit)).setText("secret1");
        ((EditText) pwdPage.findViewById(R.id.confirmPwdEdit)).setText("secret9");
        tap(pwdPage.findViewById(R.id.nextButton));
        // Mismatched passwords are refused, and then "abc" is refused by the password rule.
        assertEquals(text(R.string.text_pwd_not_the_same), toast());
        ((EditText) pwdPage.findViewById(R.id.pwdEdit)).setText("abc");
        ((EditText) pwdPage.findViewById(R.id.confirmPwdEdit)).setText("abc");
        tap(pwdPage.findViewById(R.id.nextButton));
        assertEquals(text(R.string.text_password_tip), toast());
    }

    @Test
    public void logInRefusesEmptyShortAndUnknown() {
        LoginActivity login = login();
        ((android.widget.CheckBox) login.findViewById(R.id.agree_box)).setChecked(true);
        type(login, R.id.login_usern_edt, "nobody");
        click(login, R.id.bt_login);
        // Login checks in order: the account's form, then a missing password, then a too-short
        // one. Only then does it ask the cloud.
        assertEquals(text(R.string.text_username_tip), toast());
        type(login, R.id.login_usern_edt, "13900000009");
        click(login, R.id.bt_login);
        assertEquals(text(R.string.txt_input_pwd_tip), toast());
        type(login, R.id.login_password_edt, "abc");
        click(login, R.id.bt_login);
        assertEquals(text(R.string.text_pwd_tip), toast());
        type(login, R.id.login_password_edt, "secret1");
        click(login, R.id.bt_login);
        // An account the cloud does not know is reported in a dialog title, not a toast.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(text(R.string.text_user_name_not_exist_data_care), title.getText().toString());
    }
}
