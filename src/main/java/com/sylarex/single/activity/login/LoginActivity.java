/*
 * Signs a user in with a phone number or email and a password, or sends a WeChat authorization
 * request, then waits for the replies, which arrive as local broadcasts. onCreate registers for
 * the login reply, the home-data reply and the WeChat code. initViews restores the saved account
 * and, when the remember box was checked, the decrypted password. A valid form goes through
 * doLogin, which hands the credentials to the native user handle and arms a timeout task.
 * onReceiveBroadcast cancels that task; on success it requests home data and arms the task again.
 * Only when home data arrives are the account and password saved and MainActivity started.
 */
package com.sylarex.single.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarex.single.R;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.FCMMsgService;
import com.sylarex.single.utils.LoginAndRegistUtils;
import com.sylarex.single.utils.OemUtils;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.SystemUtils;
import com.sylarex.single.utils.WeChatOrAliPayInstalled;
import com.sylarex.single.utils.WxLoginUtils;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.utils.network.AesUtils;
import com.sylarex.single.utils.network.NetworkUtils;
import com.sylarex.single.utils.phone.APKUtils;
import com.sylarex.single.utils.phone.UUIDUtils;
import com.gl.AppType;
import com.gl.LoginInfo;
import com.gl.PhoneSystemType;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.util.Objects;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText userNameEdit, passwordEdit;
    private CheckBox rememberPwdCheckBox, agreeCheckBox;
    /**
     * Copied from the input fields when login is pressed and read again when the replies arrive,
     * so they hold the values of the last attempt rather than what is on screen now.
     */
    private String userName, password;
    private LinearLayout captchaLayout;// 验证码布局
    private ImageView captchaImage;// 验证码
    /**
     * Sent with every login. It stays at this default until the captcha field has text, and
     * afterwards keeps the last non-empty entry, even if the field is cleared.
     */
    private String verifyCode = "0000";
    /**
     * Created on the first login attempt and reused after that; it is posted to the handler as a
     * timeout and removed when a reply arrives.
     */
    private ShowDialogRunnable loginTimeoutTask;
    /**
     * 记录后退按键的次数
     */
    private int backPressCount = 0;
    /**
     * 处理主页GET广播， 只需要处理一次，
     */
    private boolean homeGetHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // These three actions are the only ones onReceiveBroadcast handles; removing one here
        // would leave its branch there unreached.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onUserLoginResponse");
        intentFilter.addAction("homeGetOk");
        intentFilter.addAction("getWxCodeOk");
        registerLocalReceiver(intentFilter);
        initViews();
    }

    public void initViews() {
        ImageView backImage = findViewById(R.id.login_back_img);
        userNameEdit = findViewById(R.id.login_usern_edt);
        passwordEdit = findViewById(R.id.login_password_edt);
        captchaLayout = findViewById(R.id.login_captcha_layout);
        rememberPwdCheckBox = findViewById(R.id.remember_box);
        agreeCheckBox = findViewById(R.id.agree_box);
        TextView forgetPwdText = findViewById(R.id.login_forgetpwd);
        TextView registerText = findViewById(R.id.login_register_text);
        forgetPwdText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        findViewById(R.id.agreement_text).setOnClickListener(this);
        findViewById(R.id.txt_privacy_policy).setOnClickListener(this);

        // saveLoginInfo stores the last successful account under "account". The empty default
        // makes setSelection get 0 when nothing was saved.
        userName = SharePrefUtil.getString(activity, "account", "");
        userNameEdit.setText(userName);
        userNameEdit.setSelection(userName.length());// 光标置于末尾
        boolean isCheck = SharePrefUtil.getBoolean(activity, "rememberPassWord", false);
        rememberPwdCheckBox.setChecked(isCheck);
        if (isCheck && !TextUtils.isEmpty(userName)) {
            String savedPwd = SharePrefUtil.getString(activity, userName + "password", "");
            String decryPwd = AesUtils.decrypt(savedPwd);
            passwordEdit.setText(decryPwd);
        }
        // onRememberPasswordChanged writes the preference at once instead of waiting for a
        // successful login.
        rememberPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRememberPasswordChanged(buttonView, isChecked));
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.img_wechat_login).setOnClickListener(this);
        // On every launch the agreement box starts unchecked and the login button disabled;
        // onAgreeChanged is what enables the button again.
        agreeCheckBox.setChecked(false);
        findViewById(R.id.bt_login).setEnabled(false);
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(buttonView, isChecked));
        // The hint offers email or phone when the system language is Chinese, and phone only
        // otherwise.
        if (SystemUtils.isChineseLanguage()) {
            userNameEdit.setHint(R.string.text_email_or_phone);
        } else {
            userNameEdit.setHint(R.string.text_phone);
        }
    }

    /**
     * Unchecking also deletes the saved password of userName, which is the last loaded, submitted
     * or registered name and not necessarily the text now in the field.
     */
    private void onRememberPasswordChanged(CompoundButton buttonView, boolean isChecked) {
        SharePrefUtil.putBoolean(activity, "rememberPassWord", isChecked);
        if (!isChecked && !TextUtils.isEmpty(userName)) {
            SharePrefUtil.removeValue(activity, userName + "password");// 不记住密码时，同时移除已保存的密码
        }
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        findViewById(R.id.bt_login).setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_text:// 用户协议
                startActivity(new Intent(this, UserProtocolAmy.class));
                break;
            case R.id.txt_privacy_policy:// 隐私政策
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.bt_login:
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showToastByResId(activity, R.string.text_user_protocal_tip);
                    return;
                }
                userName = userNameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                EditText captchaEdit = findViewById(R.id.login_captcha_edt);
                if (!TextUtils.isEmpty(captchaEdit.getText().toString())) {
                    verifyCode = captchaEdit.getText().toString();
                }
                // Checks run in this order and stop at the first failure: account format, empty
                // password, then length. E.g. a valid phone number with password "12345" (5
                // characters) gets the length tip.
                if (!LoginAndRegistUtils.isPhoneNumber(userName) && !LoginAndRegistUtils.isEmail(userName)) {
                    ToastUtils.showToastByResId(activity, R.string.text_username_tip);// 邮箱或手机格式不正确
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastByResId(activity, R.string.txt_input_pwd_tip);
                    return;
                }
                if (password.length() < 6) {// 登录密码至少6位
                    ToastUtils.showToastByResId(activity, R.string.text_pwd_tip);
                    return;
                }
                // The progress dialog is shown before doLogin, which dismisses it itself when
                // there is no network. Otherwise it stays up until a reply arrives or the timeout
                // task runs.
                ProgressDialogUtil.showProgressDialog(activity);
                doLogin();
                break;
            case R.id.login_register_text:
                // Request code 1 is matched in onActivityResult, where result code 2 carries the
                // registered account.
                startActivityForResult(new Intent(activity, RegisterActivity.class), 1);
                break;
            case R.id.login_forgetpwd:
                startActivity(new Intent(activity, ForgetPawActivity.class));
                break;
            case R.id.img_wechat_login:
                // The code that WeChat returns is handled in onReceiveBroadcast under the
                // "getWxCodeOk" action registered in onCreate.
                if (WeChatOrAliPayInstalled.isWeChatInstalled(activity)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "App_LoginV2";
                    api.sendReq(req);
                } else {
                    ToastUtils.showToastByResId(activity, R.string.text_wechat_no_installed);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a LoginInfo from the form values, the device identifiers, the stored country code and
     * a push token, and sends it through the native user handle. The real outcome comes later as
     * the onUserLoginResponse broadcast.
     */
    private void doLogin() {
        String uuid = UUIDUtils.getUuid();
        String deviceid = UUIDUtils.getDeviceId();
        String serialNo = UUIDUtils.getSerialNo();
        // The country code falls back to 0 when none was saved, and it is sent as a string, e.g. 0
        // becomes "0".
        int countryCode = SharePrefUtil.getInt(activity, "COUNTRY_CODE", 0);
        if (!NetworkUtils.isConnected(activity)) {
            ProgressDialogUtil.dismissProgressDialog();
            ToastUtils.showToastByResId(activity, R.string.put_dev_network_error);
        } else {
            String deviceToken = "";
            String fcmToken = "";
            // Only one of the two tokens is filled. The FCM token is used when it is non-empty;
            // otherwise the push agent registration id is used, and the other token is sent as an
            // empty string.
            if (!FCMMsgService.getFcmToken(this).isEmpty()) {
                Log.e("PUSH", "走 FCM 推送");
                fcmToken = FCMMsgService.getFcmToken(this);
            } else {
                Log.e("PUSH", "走友盟推送");
                deviceToken = PushAgent.getInstance(getApplication()).getRegistrationId();
            }
            Log.e("PUSH", "deviceToken:" + deviceToken);
            Log.e("PUSH", "fcmToken:" + fcmToken);
            LoginInfo loginInfo = new LoginInfo(userName, password, verifyCode,
                    deviceToken, PhoneSystemType.SYS_ANDROID, Global.companyType, false,
                    APKUtils.getVersionName(activity), uuid, deviceid, serialNo, countryCode + "",
                    fcmToken, AppType.SYLAREX_SINGLE);
            // The return value is only logged. Success or failure is read from Global.loginAckInfo
            // when the reply broadcast arrives.
            int result = Global.soLib.userHandle.userLogin(loginInfo);
            Log.e("onUserLoginResponse", "result =  " + result);
            // 默认5s超时
            if (loginTimeoutTask == null) {
                loginTimeoutTask = new ShowDialogRunnable(activity);
            }
            // If no reply comes within 5000 ms, the ShowDialogRunnable runs; onReceiveBroadcast
            // removes it as soon as the login reply arrives.
            handler.postDelayed(loginTimeoutTask, 5000);
        }
    }

    /**
     * Called only after home data has arrived, so a login that never reaches that point stores
     * nothing. The password goes through AesUtils.encrypt, and only when the remember box is
     * checked; initViews reverses it with AesUtils.decrypt.
     */
    private void saveLoginInfo() {
        // 保存用户名
        SharePrefUtil.putString(activity, "account", userName);
        if (rememberPwdCheckBox.isChecked()) {
            // 用户名 + ”password“作为key 保存密码
            String pwdStr = AesUtils.encrypt(password);
            SharePrefUtil.putString(activity, userName + "password", pwdStr);
        }
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // The dialog is dismissed and the timeout cancelled before branching on the status, so
        // every status, including those that fall to default, ends the 5 s wait.
        if (Objects.equals(intent.getAction(), "onUserLoginResponse")) {
            ProgressDialogUtil.dismissProgressDialog();
            handler.removeCallbacks(loginTimeoutTask);
            switch (Global.loginAckInfo.getStatus()) {
                case NEED_CODE:// 需要验证码
                    ToastUtils.showToastByResId(activity, R.string.need_captcha);
                    // 请求，并展示验证码
                    captchaLayout.setVisibility(View.VISIBLE);
                    // The captcha view is looked up once and then reused for later NEED_CODE
                    // replies.
                    if (captchaImage == null) {
                        captchaImage = findViewById(R.id.login_captcha_iv);
                    }
                    String uriCode = "https://app.example/imgcode/img.php?username=" + userName + OemUtils.getCorpParam();
                    // Disk and memory caching are both skipped, so each NEED_CODE reply loads a
                    // fresh image for the same address. The address carries the user name and the
                    // value of OemUtils.getCorpParam().
                    Glide.with(activity).load(uriCode).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(captchaImage);
                    break;
                case OK:
                    // 保存登录成功的标志位
                    SharePrefUtil.putBoolean(activity, "HAS_LOGIN", true);
                    captchaLayout.setVisibility(View.GONE);
                    ProgressDialogUtil.showProgressDialog(activity);
                    // A successful login does not open the main screen by itself. The dialog and
                    // the timeout (now 8000 ms) are armed again while homeGetReq fetches home
                    // data, which is answered by the homeGetOk broadcast.
                    handler.postDelayed(loginTimeoutTask, 8000);
                    Global.soLib.homeHandle.homeGetReq();
                    break;
                case USER_NOT_EXIST:// 用户不存在
                    AlertDialogUtils.showAlertByResId(this, R.string.text_user_name_not_exist_data_care);
                    break;
                case ERR:// 登录密码错误
                    ToastUtils.showToastByResId(activity, R.string.text_password_error);
                    break;
                case APP_MUST_UPDATE:// APP版本过低，必须要更新
                    ToastUtils.showToastByResId(activity, R.string.txt_must_first_update);
                    break;
                case APP_NO_UPDATE:// 不更新软件，直接退出
                    finish();
                    break;
                default:
                    break;
            }
        }

        String action = intent.getAction();
        // This second switch runs for every broadcast, including the login reply, which falls to
        // default here.
        switch (Objects.requireNonNull(action)) {
            case "getWxCodeOk":// 获取到 微信的登录code 请求unionId
                String code = intent.getStringExtra("code");
                // An empty or missing code skips the lookup.
                if (!TextUtils.isEmpty(code)) {
                    // 获取unionId
                    WxLoginUtils wxLoginUtils = new WxLoginUtils(activity);
                    wxLoginUtils.fetchUnionId(code);
                }
                break;
            default:
                break;
        }
        if (intent.getAction().equals("homeGetOk")) {
            // The flag makes the rest run once per activity instance, so a repeated homeGetOk
            // broadcast does not start MainActivity a second time.
            if (!homeGetHandled) {// 只处理一次
                homeGetHandled = true;
            } else {
                return;
            }
            Log.e("LoginActivity", "onMyReceive: 清除上个用户的SharePref数据 " + action);
            ProgressDialogUtil.dismissProgressDialog();
            handler.removeCallbacks(loginTimeoutTask);
            String lastUserName = SharePrefUtil.getString(activity, "LAST_USER", "");
            Log.e("LoginActivity", "onMyReceive:  清除上个用户的SharePref数据 ?"
                    + "lastUserName = " + lastUserName + "  ; username = " + userName);
            if (!TextUtils.equals(lastUserName, userName)) {
                // 更换用户 重新设置 CHOOSE_HOME_ID
                Log.e("LoginActivity", "onMyReceive: 清除上个用户的SharePref数据");
                SharePrefUtil.removeValue(activity, "CHOOSE_HOME_ID");
            }
            // Credentials are written here rather than when login is pressed, so they are stored
            // only once home data is ready.
            saveLoginInfo();
            SharePrefUtil.putString(activity, "LAST_USER", userNameEdit.getText().toString());
            // This screen closes after starting MainActivity, so going back from there does not
            // return to the login form.
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register flow is handled here. RegisterActivity finishes with result code 2 and
        // the new account under "userName", and the password field is cleared so no old password
        // is paired with the new account.
        if (requestCode == 1) {
            switch (resultCode) {
                case 2:
                    userName = data.getStringExtra("userName");
                    if (userName != null) {
                        userNameEdit.setText(userName);
                        passwordEdit.setText("");
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press raises the count and starts a thread that lowers it again 1000 ms later, so
        // the count is the number of presses in the last second. A second press within that second
        // reaches 2 and exits; presses further apart only show the tip.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ++backPressCount;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // Counted down on the UI thread, where presses count up.
                        runOnUiThread(() -> --backPressCount);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            if (backPressCount >= 2) {
                // Every activity is finished first, and then the process itself is ended.
                finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                ToastUtils.showToastByResId(activity, R.string.twice_exit_text);
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Resets Global.isOpenLoginAty to false once this screen is destroyed.
        Global.isOpenLoginAty = false;
        super.onDestroy();
    }
}
