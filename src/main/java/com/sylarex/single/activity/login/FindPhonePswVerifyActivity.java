/*
 * Handles the second step of phone password recovery. It reads the number passed as the
 * "userPhone" extra, shows it masked, and lets the user enter the SMS code. The verify button
 * turns on only once PhoneCode2 reports a complete code. Pressing it sends the code with
 * userVerifyVc and arms a 6 second timeout, which the "onUserVerifyPasswdvcResponse" broadcast
 * cancels. A USERCMD_STATE_OK status opens ResetPwdActivity and closes this screen. A 60 second
 * countdown locks the resend link after each send.
 */
package com.sylarex.single.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.sylarex.single.view.PhoneCode2;
import com.gl.VerifyCodeActionType;

public class FindPhonePswVerifyActivity extends BaseActivity implements View.OnClickListener {

    private PhoneCode2 codeInput;
    private TextView phoneHintText;
    private TextView resendCodeText;
    private Button verifyButton;

    private String phoneNumber;


    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        if ("onUserVerifyPasswdvcResponse".equals(intent.getAction())) {
            // The reply has arrived, so the pending timeout alert is dropped. The status is read
            // from Global.verifyPasswordVcAckInfo rather than from the intent.
            handler.removeCallbacks(verifyTimeoutTask);
            switch (Global.verifyPasswordVcAckInfo.getStatus()) {
                case USERCMD_STATE_ERR:
                    ToastUtils.showToastByResId(activity, R.string.verify_code_vaildate_err);
                    break;

                case USERCMD_STATE_OK:
                    startActivity(new Intent(activity, ResetPwdActivity.class));
                    finish();
                    break;

                case USERCMD_STATE_SESSION_ERR:
                    ToastUtils.showToastByResId(activity, R.string.row_verify_failed);
                    break;

                default:
                    break;
            }
        }
    }

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        codeInput = findViewById(R.id.code_input);
        phoneHintText = findViewById(R.id.hint_2);
        resendCodeText = findViewById(R.id.resend_code);
        verifyButton = findViewById(R.id.btn);

        resendCodeText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        verifyButton.setEnabled(false);
        verifyButton.setTextColor(getResources().getColor(R.color.text_color_gray));

        // onInput runs on each edit and greys the button out. onSucess enables it again only when
        // the code is complete, so a partly erased code cannot be submitted.
        codeInput.setOnInputListener(new PhoneCode2.OnInputListener() {
            @Override
            public void onInput() {
                verifyButton.setEnabled(false);
                verifyButton.setTextColor(getResources().getColor(R.color.text_color_gray));
            }

            @Override
            public void onSucess(String code) {
                verifyButton.setEnabled(true);
                verifyButton.setTextColor(getResources().getColor(R.color.colorPrim));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_code:
                // Sends the same GET_PASSWD request that ForgetPawActivity made, then restarts the
                // 60 second lockout on the resend link.
                Global.soLib.userHandle.userGetVerifyCode(phoneNumber, VerifyCodeActionType.GET_PASSWD, Global.languageType, Global.companyType);
                resendTimer.start();
                break;

            case R.id.btn:
                String phoneCode = codeInput.getPhoneCode();
                if (TextUtils.isEmpty(phoneCode)) {
                    return;
                }
                // The code travels as an int, so leading zeros are lost: "012345" is sent as
                // 12345.
                int phoneCodeInt = Integer.valueOf(phoneCode);
                Global.soLib.userHandle.userVerifyVc(phoneNumber, phoneCodeInt, VerifyCodeActionType.GET_PASSWD, Global.companyType);
                // If no reply broadcast arrives within 6000 ms, verifyTimeoutTask shows the
                // timeout alert.
                handler.postDelayed(verifyTimeoutTask, 6000L);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_phone_psw_verify);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("onUserVerifyPasswdvcResponse");
        registerLocalReceiver(myIntentFilter);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("userPhone");
        initViews();
        // Keeps the first three characters and everything from index 9 on, with seven stars in
        // between. For example, "13812345678" becomes "138*******78". The number needs at least 9
        // characters; ForgetPawActivity passes only 11-character numbers.
        String middleHide = phoneNumber.substring(0, 3) + "*******" + phoneNumber.substring(9);
        phoneHintText.setText(String.format(activity.getString(R.string.hint_51), middleHide));
    }

    /**
     * Counts down 60 s in 1 s ticks. Each tick disables the link and puts the remaining seconds
     * between the two resend strings: 45 s left gives text_resend_code + "45" +
     * text_resend_code_end. onFinish enables the link again and restores its plain label and
     * colour.
     */
    private CountDownTimer resendTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            resendCodeText.setEnabled(false);
            resendCodeText.setText(getResources().getString(R.string.text_resend_code) + (millisUntilFinished / 1000) + getResources().getString(R.string.text_resend_code_end));
            resendCodeText.setTextColor(activity.getResources().getColor(R.color.Grey_400));
        }

        @Override
        public void onFinish() {
            resendCodeText.setEnabled(true);
            resendCodeText.setText(R.string.text_resend_code);
            resendCodeText.setTextColor(activity.getResources().getColor(R.color.colorPrim));
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The lockout starts when the screen becomes visible. That covers the code the previous
        // screen has just requested.
        resendTimer.start();
        super.onStart();
    }

    private void onVerifyTimeout() {
        AlertDialogUtils.showAlertByResId(FindPhonePswVerifyActivity.this, R.string.verify_timeout);
    }

    /**
     * Kept in a field so the same Runnable instance that postDelayed scheduled can be passed to
     * removeCallbacks when the reply comes.
     */
    private Runnable verifyTimeoutTask = () -> onVerifyTimeout();
}
