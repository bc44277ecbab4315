/*
 * Shows the privacy policy layout, opened from the privacy link on the login screen; it does
 * nothing beyond setting that layout.
 */
package com.sylarex.single.activity.login;

import android.os.Bundle;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;

/**
 * 类的介绍：隐私政策
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_privacy_policy);
    }
}
