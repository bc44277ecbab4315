/*
 * Shows the "More" menu: the user's avatar and name, a pending-invitation badge, and rows that
 * open other screens. onCreate registers for three broadcasts before loadUserInfo sends the
 * setting-check and invite requests, so their replies reach onReceiveBroadcast. That handler
 * refreshes the avatar with Glide and the name, or updates the badge from Global.inviteHomeList.
 * The invitation list is opened for a result, and an OK return requests invites again, which
 * refreshes the badge through the same broadcast.
 */
package com.sylarex.single.activity.more;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarex.single.R;
import com.sylarex.single.activity.home.HomeManageMainActivity;
import com.sylarex.single.activity.member.InvitationActivity;
import com.sylarex.single.activity.member.InvitationListActivity;
import com.sylarex.single.activity.more.firmware.FirmwareUpgradeActivity;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.view.CircleImageView;
import com.sylarex.single.view.CommonToolbar;
import com.gl.CurrentUserInfo;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView portraitImg;
    private TextView nameText;
    private TextView inviteNumber;

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.toolbar_more);

        portraitImg = findViewById(R.id.head_img);
        nameText = findViewById(R.id.name_text);
        LinearLayout userLayout = findViewById(R.id.user_layout);
        RelativeLayout helpBtn = findViewById(R.id.help_btn);
        TextView more = findViewById(R.id.more);
        LinearLayout homeManageBtn = findViewById(R.id.home_manage_btn);
        LinearLayout inviteMemberBtn = findViewById(R.id.invite_member_btn);
        inviteNumber = findViewById(R.id.invite_number_text);
        LinearLayout ll_invite = findViewById(R.id.ll_invite);
        LinearLayout aboutBtn = findViewById(R.id.about_btn);
        LinearLayout readLogBtn = findViewById(R.id.read_log_btn);
        LinearLayout upgradeBtn = findViewById(R.id.upgrade_btn);
        LinearLayout feedbackBtn = findViewById(R.id.feedback_btn);

        userLayout.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        homeManageBtn.setOnClickListener(this);
        inviteMemberBtn.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        readLogBtn.setOnClickListener(this);
        upgradeBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);

        // The invite-member row is hidden unless the home handle reports that the current user
        // administers Global.homeInfo.mHomeId. This is checked once, when the views are set up.
        if (!Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
            inviteMemberBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // The base class handles the broadcast first, then this screen's own cases run.
        super.onReceiveBroadcast(intent);
        switch (intent.getAction()) {
            case "userSettingInfoSetOk":
            case "userSettingInfoCheckOk":
                String userName = intent.getStringExtra("userName");
                String imageUrl = intent.getStringExtra("imageUrl");
                // TextUtils.isEmpty is true for both null and "", and either one falls back to the
                // bundled default avatar.
                if (TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this)
                            .load(R.drawable.user_img_80)
                            .into(portraitImg);
                } else {
                    Glide.with(this)
                            .load(imageUrl)
                            .into(portraitImg);
                }
                // The name is taken from the native library's current username, not from the
                // broadcast extra.
                nameText.setText(Global.soLib.userHandle.getCurUsername());
                break;
            case "homeInviteGetOk":
                // The badge shows the pending count, for example "3" when three invites are
                // waiting. With none it is set to "0" and hidden.
                if (Global.inviteHomeList.size() > 0) {
                    inviteNumber.setText(Global.inviteHomeList.size() + "");
                    inviteNumber.setVisibility(View.VISIBLE);
                } else {
                    inviteNumber.setText("0");
                    inviteNumber.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.aty_more);
        IntentFilter inviteFilter = new IntentFilter();
        inviteFilter.addAction("homeInviteGetOk");
        inviteFilter.addAction("userSettingInfoSetOk");
        inviteFilter.addAction("userSettingInfoCheckOk");
        registerLocalReceiver(inviteFilter);
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from the invitation-list launch below. The invite list is
        // fetched again only after an OK return.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Global.soLib.homeHandle.homeInviteGetReq();
        }
    }

    private void loadUserInfo() {
        // The cached name is shown at once, and a later check reply overwrites it.
        CurrentUserInfo user = Global.soLib.userHandle.getCurUserInfo();
        // The reply arrives as a userSettingInfoCheckOk broadcast, which loads the avatar.
        Global.soLib.userHandle.userSettingInfoCheckReq();
        nameText.setText(user.mUserName);
        Global.soLib.homeHandle.homeInviteGetReq();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_layout:
                startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.feedback_btn:
                // Opens the feedback page with ACTION_VIEW in whichever app handles the URI. If no
                // app can handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://www.app-vendor.example/found/feedbak"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                break;
            case R.id.home_manage_btn:
                startActivity(new Intent(activity, HomeManageMainActivity.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.invite_member_btn:
                // Global.editHome is pointed at the current home before the invitation screen
                // opens, because the launch intent carries no extras.
                Global.editHome = Global.homeInfo;
                startActivity(new Intent(activity, InvitationActivity.class));
                break;
            case R.id.read_log_btn:
                startActivity(new Intent(activity, HistoryActivity.class));
                break;
            case R.id.ll_invite:
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(new Intent(activity, InvitationListActivity.class), 10);
                break;
            case R.id.upgrade_btn:
                startActivity(new Intent(activity, FirmwareUpgradeActivity.class));
                break;
            default:
                break;
        }
    }
}
