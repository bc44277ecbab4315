/*
 * Handles the first step of password recovery. The user enters a phone number or an email address,
 * and the screen asks the library for a verification code. onClick picks the kind of request: an
 * 11-character phone number asks for a GET_PASSWD code, an email asks for a BY_EMAIL code, and
 * anything else shows an invalid account toast. The reply comes back as the "onUserGetVcResponse"
 * broadcast, with the result in Global.verifyCodeState. On OK, an email request shows a dialog
 * that closes the screen. A phone request opens FindPhonePswVerifyActivity with the number and
 * closes this one.
 */
package com.sylarex.single.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.LoginAndRegistUtils;
import com.sylarex.single.utils.SystemUtils;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.RegisterType;
import com.gl.VerifyCodeActionType;

/**
 * 使用场景：找回密码
 * 流程：
 * 邮箱找回密码：输入邮箱--》提示发送邮箱成功---》关闭act
 * 手机号找回密码：输入手机号--》发送验证码成功---》验证码验证act
 */
public class ForgetPawActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountInput;
    private Button nextButton;
    /**
     * Records the kind of request last sent, so the broadcast handler knows how to react to OK. It
     * holds PHONE before any click.
     */
    private RegisterType registerType = RegisterType.PHONE;
    /**
     * Account text captured at the latest click. For a phone request it is passed to the verify
     * screen as the "userPhone" extra.
     */
    private String account;

    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        if ("onUserGetVcResponse".equals(intent.getAction())) {
            switch (Global.verifyCodeState) {
                case OK:
                    // The two checks exclude each other, since registerType holds one value. In
                    // the email case, the dialog's positive button closes the screen.
                    if (registerType == RegisterType.EMAIL) {
                        AlertDialogUtils.showDialogByResId(activity, R.string.email_send_suc, new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                finish();
                            }
                        }, null, false, R.string.ok, R.string.cancel);
                    }
                    if (registerType == RegisterType.PHONE) {
                        Intent verifyIntent = new Intent(activity, FindPhonePswVerifyActivity.class);
                        verifyIntent.putExtra("userPhone", account);
                        startActivity(verifyIntent);
                        finish();
                    }
                    break;

                // Error states only show a toast and keep the user here to correct the input.
                case PHONE_NOT_RIGESTER:
                    ToastUtils.showToastByResId(activity, R.string.phone_not_rigester);
                    break;

                case SERVER_ERR:
                    ToastUtils.showToastByResId(activity, R.string.verify_send_failed);
                    break;

                default:
                    break;
            }
        }
    }

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        accountInput = findViewById(R.id.password_forget_phone_edt);
        nextButton = findViewById(R.id.btn);

        nextButton.setEnabled(false);
        nextButton.setTextColor(getResources().getColor(R.color.text_color_gray));
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Strips spaces as they are typed or pasted, so "138 1234 5678" becomes
                // "13812345678". setText fires this watcher again, but the new text has no spaces,
                // so this branch does not repeat.
                if (s.toString().contains(" ")) {
                    String[] exNumber = s.toString().split(" ");
                    StringBuilder builder = new StringBuilder();
                    for (String aExNumber : exNumber) {
                        builder.append(aExNumber);
                    }
                    accountInput.setText(builder.toString());
                    //设置EditText 光标问题（放在text变化后的监听里）
                    accountInput.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is active only while the field holds at least one character,
                // including before onClick trims it.
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.colorPrim));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }
        });
        nextButton.setOnClickListener(this);

        // Only the hint depends on login mode. onClick handles the input the same way in either
        // mode.
        if (SystemUtils.isAccountLoginMode()) {
            accountInput.setHint(R.string.please_enter_account);
        } else {
            accountInput.setHint(R.string.enter_phone_tip);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                account = accountInput.getText().toString().trim();
                // The phone check comes first. Phone-like input of any length other than 11, such
                // as 10 digits, shows invalid_number and is never tried as an email.
                if (!account.isEmpty() && LoginAndRegistUtils.isPhoneNumber(account)) {
                    if (account.length() == 11) {
                        registerType = RegisterType.PHONE;
                        Global.soLib.userHandle.userGetVerifyCode(account, VerifyCodeActionType.GET_PASSWD, Global.languageType, Global.companyType);
                    } else {
                        ToastUtils.showToastByResId(activity, R.string.invalid_number);
                    }
                } else if (LoginAndRegistUtils.isEmail(account) && !account.isEmpty()) {
                    registerType = RegisterType.EMAIL;
                    Global.soLib.userHandle.userGetVerifyCode(account, VerifyCodeActionType.BY_EMAIL, Global.languageType, Global.companyType);
                } else {
                    ToastUtils.showToastByResId(activity, R.string.invalid_account);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paw);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("onUserGetVcResponse");
        // The receiver is registered before any request can be sent, so the "onUserGetVcResponse"
        // reply to the first click is not missed.
        registerLocalReceiver(myIntentFilter);
        initViews();
    }
}
