/*
 * Runs registration as three pager pages: phone or email entry, code entry and password entry. The
 * last two pages are built with the pager and the first page, so they can read what was entered
 * there. Replies from the native layer arrive as three local broadcasts. onReceiveBroadcast reads
 * the matching Global status and either shows a tip or moves the pager: to page 1 after a phone
 * code is sent, and to page 2 after the code is verified. A successful registration returns result
 * code 2 and the account to the caller.
 */
package com.sylarex.single.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sylarex.single.R;
import com.sylarex.single.activity.login.fragment.ConfirmPwdFragment;
import com.sylarex.single.activity.login.fragment.InputPhoneNumFragment;
import com.sylarex.single.activity.login.fragment.InputSMSFragment;
import com.sylarex.single.adapter.FragmentAdapter;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonViewPager;
import com.gl.RegisterType;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    private CommonViewPager viewPager;

    private InputPhoneNumFragment phoneNumFragment;
    private InputSMSFragment smsFragment;

    /**
     * The order matters: the indexes 0, 1 and 2 passed to setCurrentItem in onReceiveBroadcast are
     * positions in this list.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentAdapter fragmentAdapter;
    private InputMethodManager inputMethodManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take the pager and the phone page in their constructors, which a restored
        // fragment would lack, so no fragment is restored and initViews builds all three anew.
        super.onCreate(null);
        setContentView(R.layout.activity_register);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onUserRegisterResponse");
        intentFilter.addAction("onUserGetVcResponse");
        intentFilter.addAction("onUserVerifyPasswdvcResponse");
        registerLocalReceiver(intentFilter);
        initViews();
    }

    public void initViews() {
        viewPager = findViewById(R.id.register_progressbar);
        phoneNumFragment = new InputPhoneNumFragment(viewPager);
        smsFragment = new InputSMSFragment(viewPager, phoneNumFragment);

        fragments.add(phoneNumFragment);
        fragments.add(smsFragment);
        fragments.add(new ConfirmPwdFragment(viewPager, phoneNumFragment));

        fragmentAdapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setScanScroll(false);
        // With the limit equal to the page count (3), the pager keeps every page alive, so values
        // entered on earlier pages remain when later pages or this activity read them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // 隐藏 软键盘
        viewPager.setOnTouchListener((v, event) -> onTouchHideKeyboard(v, event));
    }

    /**
     * Hides the soft keyboard on each ACTION_DOWN when a focused view is attached to a window. It
     * returns true for every event, which marks the touch as consumed, so the pager's own
     * onTouchEvent does not run for it.
     */
    private boolean onTouchHideKeyboard(View v, MotionEvent event) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return true;
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "onUserGetVcResponse":
                switch (Global.verifyCodeState) {
                    case OK:
                        // For email, a sent code only shows a tip and the pager stays on page 0;
                        // only the phone path moves on to the code page (index 1).
                        if (phoneNumFragment.registerType == RegisterType.EMAIL) {
                            ToastUtils.showToastByResId(activity, R.string.text_email_verify_code_tip);
                        }
                        if (phoneNumFragment.registerType == RegisterType.PHONE) {
                            viewPager.setCurrentItem(1);
                            ToastUtils.showToastByResId(activity, R.string.txt_sms_has_send);
                        }
                        break;
                    case PHONE_ALREADY_RIGESTER:
                        // The same status gives a phone tip or an email tip, depending on the type
                        // chosen on the first page.
                        if (phoneNumFragment.registerType == RegisterType.PHONE) {
                            ToastUtils.showToastByResId(activity, R.string.text_phone_already_register);
                        }
                        if (phoneNumFragment.registerType == RegisterType.EMAIL) {
                            ToastUtils.showToastByResId(activity, R.string.text_email_already_register);
                        }
                        break;
                    case SERVER_ERR:
                        ToastUtils.showToastByResId(activity, R.string.err_server_err);
                        break;
                    default:
                        break;
                }
                break;

            case "onUserRegisterResponse":
                switch (Global.registerState) {
                    case OK:
                        // Email registrations pass through a confirm dialog before returning,
                        // while phone registrations return at once. Both set result code 2 with
                        // getPhoneNumber() as the account, which LoginActivity puts in its name
                        // field for request code 1.
                        if (phoneNumFragment.registerType == RegisterType.EMAIL) {
                            showEmailRegisteredDialog();
                        } else {
                            Intent result = new Intent();
                            result.putExtra("userName", phoneNumFragment.getPhoneNumber());
                            setResult(2, result);
                            finish();
                        }
                        break;
                    case VCODE_ERR:
                        ToastUtils.showToastByResId(activity, R.string.text_code_error);
                        break;
                    case CONTENT_ERR:
                        ToastUtils.showToastByResId(activity, R.string.register_err_content_err);
                        break;
                    case DUPBLE_ERR:
                        ToastUtils.showToastByResId(activity, R.string.register_err_dup_err);
                        break;
                }
                break;

            case "onUserVerifyPasswdvcResponse":
                // A correct code moves to the password page (index 2). ResetPwdActivity later
                // reads the session from this same Global.verifyPasswordVcAckInfo object.
                switch (Global.verifyPasswordVcAckInfo.getStatus()) {
                    case USERCMD_STATE_ERR:
                        ToastUtils.showToastByResId(activity, R.string.text_code_error);
                        break;
                    case USERCMD_STATE_OK:
                        viewPager.setCurrentItem(2);
                        break;
                    case USERCMD_STATE_SESSION_ERR:
                        ToastUtils.showToastByResId(activity, R.string.user_session_err);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the confirm button gets a listener, which returns the account with result code 2 and
     * closes this screen. No listener is passed for cancel, so cancelling sets no result and does
     * not finish.
     */
    private void showEmailRegisteredDialog() {
        AlertDialogUtils.showDialog(activity, activity.getString(R.string.text_prompt),
                activity.getString(R.string.text_already_registered_email),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        Intent result = new Intent();
                        result.putExtra("userName", phoneNumFragment.getPhoneNumber());
                        setResult(2, result);
                        finish();
                    }
                }, null,
                false, R.string.btn_confirm, R.string.btn_cancel);
    }
}
