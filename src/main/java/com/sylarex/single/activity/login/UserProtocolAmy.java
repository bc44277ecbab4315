/*
 * Shows the agreement layout shared with UserProtocoAty, opened from the agreement link in
 * LoginActivity, and rewrites its text before display by swapping names taken from string
 * resources.
 */
package com.sylarex.single.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;

public class UserProtocolAmy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_userprotoco);
        TextView textView = findViewById(R.id.txt_content);
        String geek = getResources().getString(R.string.common_oem_Thinker);
        String thinker = getResources().getString(R.string.app_name_old);
        String oemName = getResources().getString(R.string.oem_name);
        String geekThinker = getResources().getString(R.string.app_name);
        String activitytText = textView.getText().toString();
        // The replacements run in order over the whole text. Every occurrence of
        // common_oem_Thinker becomes oem_name first; then app_name_old becomes app_name in that
        // result, so the second search also sees text produced by the first.
        textView.setText(activitytText.replace(geek, oemName).replace(thinker, geekThinker));
    }
}
