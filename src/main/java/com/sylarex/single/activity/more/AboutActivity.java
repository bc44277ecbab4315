/*
 * Shows the app version and links to the user agreement and privacy policy pages. A download
 * button, kept only when OemUtils.isFcmServiceStopped returns true, opens a LoadingDialog. Tapping
 * the logo six times within two seconds flips the saved AUTO_SAVE_LOG preference and the native
 * library's run-log output together, then shows a toast. onCreate inflates the layout before
 * initViews looks up views, and onDestroy dismisses any dialog still held.
 */
package com.sylarex.single.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.activity.login.PrivacyPolicyActivity;
import com.sylarex.single.activity.login.UserProtocolAmy;
import com.sylarex.single.activity.more.dialog.LoadingDialog;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.OemUtils;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.utils.phone.APKUtils;
import com.sylarex.single.view.CommonToolbar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Button downloadAppBtn;
    private CommonToolbar toolbar;
    private TextView version;
    // 设置总共点击6次
    private int mHits = 6;
    // 定义一个长度为6的数组
    private long[] mHitsUpTime = new long[mHits];
    // 连续点击之间的时长
    private long mDuration = 2000;
    private LoadingDialog loadingDialog;

    @SuppressLint("StringFormatInvalid")
    public void initViews() {
        downloadAppBtn = findViewById(R.id.download_app);
        toolbar = findViewById(R.id.toolbar);
        downloadAppBtn.setOnClickListener(this);
        version = findViewById(R.id.version);
        findViewById(R.id.logo_img).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        String versionStr = APKUtils.getVersionName(this);
        String vs = versionStr;
        version.setText(vs);

        // The download button stays visible only when isFcmServiceStopped returns true.
        if (!OemUtils.isFcmServiceStopped(this)) {
            downloadAppBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, UserProtocolAmy.class));
                break;
            case R.id.download_app:
                // Any earlier dialog is dismissed before the field is replaced, so only one is
                // showing and none is left without a reference.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(true);
                }
                loadingDialog = new LoadingDialog(activity, true, true, false);
                loadingDialog.show();
                break;
            case R.id.logo_img:
                // Shifts every timestamp one slot left, dropping the oldest, so the newest tap can
                // be written into the last slot.
                System.arraycopy(mHitsUpTime, 1, mHitsUpTime, 0, mHitsUpTime.length - 1);
                mHitsUpTime[mHitsUpTime.length - 1] = SystemClock.uptimeMillis();
                // Six taps fit the window when the oldest is no more than mDuration old. Example:
                // taps at 1000, 1300, 1600, 1900, 2200 and 2500 ms give slot 0 = 1000, which is >=
                // 2500 - 2000 = 500, so logging toggles.
                if (mHitsUpTime[0] >= (SystemClock.uptimeMillis() - mDuration)) {
                    // 计算6次按下的时间是否小于间隔时间
                    if(SharePrefUtil.getBoolean(activity, "AUTO_SAVE_LOG", false)){
                        SharePrefUtil.putBoolean(activity, "AUTO_SAVE_LOG", false);
                        Global.soLib.userHandle.setRunLogOutput(false);
                        ToastUtils.showToastByResId(activity, R.string.text_close_log_success);
                    } else {
                        SharePrefUtil.putBoolean(activity, "AUTO_SAVE_LOG", true);
                        Global.soLib.userHandle.setRunLogOutput(true);
                        ToastUtils.showToastByResId(activity, R.string.text_log_success);
                    }
                    // Clearing the window means a seventh quick tap does not toggle again; six
                    // fresh taps are needed.
                    mHitsUpTime = new long[mHits];
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still open when the activity is destroyed is dismissed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss(true);
        }
    }
}
