/*
 * Shows the user agreement layout and sets the toolbar title to the agreement title only when the
 * activity is started with the boolean extra "userprotoco" set to true.
 */
package com.sylarex.single.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.view.CommonToolbar;

public class UserProtocoAty extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_userprotoco);
        initTitle();

    }

    public void initTitle() {
        CommonToolbar commonToolbar = findViewById(R.id.title);
        Intent intent = getIntent();
        // A missing extra counts as false, which leaves the layout's own title.
        boolean isprotoco = intent.getBooleanExtra("userprotoco", false);
        if(isprotoco)
            commonToolbar.setMainTitle(R.string.text_user_protocal);
    }

}
