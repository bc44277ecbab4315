/*
 * Lets the user choose a new password after a reset code has been verified. Two text watchers
 * track the lengths of the new and repeated passwords and enable the submit button only while both
 * are non-empty. Two toggles switch each field between masked and plain text. Submitting checks
 * that the trimmed entries match and are 6 to 20 characters long, then sends the password with the
 * session held in Global.verifyPasswordVcAckInfo. The result comes back as a local broadcast; on
 * success the user is logged out and the screen closes.
 */
package com.sylarex.single.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.RegisterType;

/**
 * 类的介绍：重置密码
 */
@SuppressLint("ValidFragment")
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw lengths of the two fields, updated after each edit; they include spaces, which onClick
     * trims away.
     */
    private int newPwdLength, confirmPwdLength;
    private ToggleButton newPwdToggle, confirmPwdToggle;
    private Button submitButton;
    private EditText newPwdEdit, confirmPwdEdit;
    private RegisterType registerType = RegisterType.PHONE;

    /**
     * Both lengths start at 0, matching the empty fields, so updateSubmitButton keeps the button
     * disabled until both fields get text.
     */
    public ResetPwdActivity() {
        newPwdLength = 0;
        confirmPwdLength = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onUserResetPaaswdResponse");
        registerLocalReceiver(intentFilter);

        initViews();
    }

    public void initViews() {
        CommonToolbar title = findViewById(R.id.title);
        newPwdEdit = findViewById(R.id.rest_psw_edt);
        title = findViewById(R.id.title);
        confirmPwdEdit = findViewById(R.id.anew_psw_edt);
        submitButton = findViewById(R.id.confirm_btn);
        submitButton.setOnClickListener(this);
        // The button starts disabled, with the muted text colour, until updateSubmitButton sees
        // text in both fields.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.common_txt_font_other_color));
        newPwdToggle = findViewById(R.id.toggle_button1);
        confirmPwdToggle = findViewById(R.id.toggle_button2);
        newPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. The cursor is
                // moved to the end after each switch so that typing continues after the existing
                // text.
                if (isChecked) {
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdEdit.setSelection(newPwdEdit.getText().length());
                } else {
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdEdit.setSelection(newPwdEdit.getText().length());
                }
            }
        });
        confirmPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
                } else {
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
                }
            }
        });
        // The length is read in afterTextChanged, once the edit has been applied; the other two
        // callbacks are left empty.
        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newPwdLength = s.length();
                updateSubmitButton();
            }
        });
        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPwdLength = s.length();
                updateSubmitButton();
            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty: e.g. lengths 3 and 0 keep it
     * disabled, while 3 and 1 enable it. It does not compare the contents; onClick does that.
     */
    private void updateSubmitButton() {
        if (newPwdLength > 0 && confirmPwdLength > 0) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.textColor));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.common_txt_font_other_color));
        }
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // The base handler runs first, and then only the reset reply is handled.
        super.onReceiveBroadcast(intent);
        switch (intent.getAction()) {
            case "onUserResetPaaswdResponse":
                switch (Global.operateCommonState) {
                    case USERCMD_STATE_OK:
                        // On success this logs out through the native user handle with false,
                        // shows the success tip and closes the screen.
                        Global.soLib.userHandle.userLogOut(false);
                        ToastUtils.showToastByResId(activity, R.string.page_ug_set_nick_ok_Tips);
                        finish();
                        break;
                    case USERCMD_STATE_ERR:
                        ToastUtils.showToastByResId(activity, R.string.page_ug_set_nick_update_Tips);
                        break;
                    case USERCMD_STATE_SESSION_ERR:
                        ToastUtils.showToastByResId(activity, R.string.session_expired);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Both entries are trimmed before comparing, so " abc123 " and "abc123" count as
                // equal.
                String pwd = newPwdEdit.getText().toString().trim();
                if (!pwd.equals(confirmPwdEdit.getText().toString().trim())) {
                    ToastUtils.showToastByResId(activity, R.string.text_different_pwd_into);
                    return;
                }
                // The length is checked on the trimmed value: "12345" (5) is too short, 21
                // characters is too long, and 6 to 20 characters pass.
                if (pwd.length() < 6) {// 低于6位密码，不满足条件
                    ToastUtils.showToastByResId(activity, R.string.text_pwd_tip);
                    return;
                }
                if (pwd.length() > 20) {
                    ToastUtils.showToastByResId(activity, R.string.text_error_pwd_len);
                    return;
                }
                // The reset needs the session from the code check; without it the click does
                // nothing and shows no tip.
                if (Global.verifyPasswordVcAckInfo == null) {
                    return;
                }
                // The trimmed confirm field is sent, and after the check above it equals pwd.
                Global.soLib.userHandle.userResetPassword(confirmPwdEdit.getText().toString().trim(),
                        Global.verifyPasswordVcAckInfo.mSession, Global.companyType);
                break;
        }
    }
}
