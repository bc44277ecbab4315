/*
 * Shows and edits the home in Global.editHome: its name, its member list and leaving or deleting
 * it. isAdmin is read before the views are built, and it decides whether the name row is editable,
 * whether the admin-transfer row and the invite footer row appear, and the delete button label.
 * Local broadcasts drive updates. A refreshed home list replaces Global.editHome and redraws the
 * header. Member changes trigger a new member request, whose reply replaces the adapter data. Set
 * replies close progress dialogs, and a successful delete or admin transfer finishes this screen
 * with RESULT_OK.
 */
package com.sylarex.single.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.activity.member.InvitationActivity;
import com.sylarex.single.activity.member.MemberInfoSetActivity;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.HomeInfo;
import com.gl.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoSettingActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout nameRow;
    private TextView nameText;
    private RelativeLayout adminRow;
    private ImageView editIcon;
    private TextView editHint;
    private Button deleteButton;

    private HeaderAndFooterWrapper wrapperAdapter;
    private CommonAdapter<MemberInfo> memberAdapter;
    /**
     * Fixed in onCreate and not re-read, so the layout chosen from it stays the same for the life
     * of the screen.
     */
    private boolean isAdmin = false;
    /**
     * Reassigned on each member-list reply. The click handler reads this field, so row positions
     * always index the list currently shown.
     */
    private List<MemberInfo> members = new ArrayList<>();

    /**
     * Sends an UPDATE that copies every field of the edited home except the name. The result
     * arrives as "homeSetOk" or "homeSetFail".
     */
    private void updateName(String name) {
        HomeInfo info = new HomeInfo(Global.editHome.mHomeId, name,
                Global.editHome.mImgId, Global.editHome.mAdmin, Global.editHome.mCtrlCenter);
        Global.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, info);
        ProgressDialogUtil.showCancellableProgressDialog(activity, false);
    }

    /**
     * Always redraws the name from Global.editHome. Non-admins also lose the editable name row,
     * the edit hints and the admin row, and the delete button text changes to the exit wording.
     */
    private void refreshUi() {
        nameText.setText(Global.editHome.mName);
        if (isAdmin) {
            nameRow.setEnabled(true);
            editIcon.setVisibility(View.VISIBLE);
            editHint.setVisibility(View.VISIBLE);
            adminRow.setVisibility(View.VISIBLE);
        } else {
            nameRow.setEnabled(false);
            editIcon.setVisibility(View.GONE);
            editHint.setVisibility(View.GONE);
            adminRow.setVisibility(View.GONE);
            deleteButton.setText(R.string.text_delete_home_exit);
        }
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        Log.e("HomeInfoSettingActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "homeGetOk":
                // Replaces the edited home with the fresh instance that has the same id. If none
                // matches, the old instance stays.
                for (HomeInfo info : Global.homeInfoList) {
                    if (TextUtils.equals(Global.editHome.mHomeId, info.getHomeId())) {
                        Global.editHome = info;
                        break;
                    }
                }
                refreshUi();
                break;
            case "homeSetOk":
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showToastByResId(activity, R.string.text_set_succes);
                // Only a reply whose "action" extra is "delete" closes the screen. A rename just
                // shows the success toast.
                if ("delete".equals(intent.getStringExtra("action"))) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case "homeSetFail":
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showToastByResId(activity, R.string.text_err);
                break;
            case "homeMemberSetOk":
                // A change to any member is followed by a fresh member request rather than a local
                // edit.
                Global.soLib.homeHandle.homeMemberGetReq(Global.editHome.mHomeId);
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastByResId(activity, R.string.text_err);
                break;
            case "homeMemberGetOk":
                // setDatas takes an ArrayList, so this cast requires getHomeMemberList to return
                // one.
                members = Global.soLib.homeHandle.getHomeMemberList(Global.editHome.mHomeId);
                memberAdapter.setDatas((ArrayList<MemberInfo>) members);
                // The wrapper, not the inner adapter, is notified, because the wrapper is what the
                // RecyclerView holds.
                wrapperAdapter.notifyDataSetChanged();
                break;
            case "homeMemberGetFail":
                ToastUtils.showToastByResId(activity, R.string.text_get_member_fail);
                break;
        }
    }

    public void initViews() {

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refresh);
        nameText = findViewById(R.id.text_home_name);
        nameRow = findViewById(R.id.name_row);
        LinearLayout memberRow = findViewById(R.id.member_row);
        adminRow = findViewById(R.id.admin_row);
        RecyclerView homeList = findViewById(R.id.recyclerView);
        editIcon = findViewById(R.id.edit_icon);
        editHint = findViewById(R.id.edit_hint);
        deleteButton = findViewById(R.id.delete_button);

        nameRow.setOnClickListener(this);
        adminRow.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The first member request is sent here. The list stays empty until "homeMemberGetOk"
        // arrives.
        Global.soLib.homeHandle.homeMemberGetReq(Global.editHome.mHomeId);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after a fixed 3000 ms whether or not the member reply has
                // arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
                Global.soLib.homeHandle.homeMemberGetReq(Global.editHome.mHomeId);
            }
        });

        homeList.setNestedScrollingEnabled(false);
        homeList.setHasFixedSize(true);
        homeList.setFocusable(false);

        memberAdapter = new CommonAdapter<MemberInfo>(activity, R.layout.adapter_common_manager, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfo memberInfo, int position) {
                // The label falls back from the note to the account when the note is empty. The
                // current user's own row is then relabelled with the "me" string.
                if (TextUtils.isEmpty(memberInfo.mNote)) {
                    holder.setText(R.id.name, memberInfo.mAccount);
                } else {
                    holder.setText(R.id.name, memberInfo.mNote);
                }
                if (TextUtils.equals(memberInfo.mAccount, Global.soLib.userHandle.getCurUsername())) {
                    holder.setText(R.id.name, R.string.text_me);
                }
                // The role label is admin if the account equals the home's admin, otherwise normal
                // member for valid entries, otherwise invited.
                if (TextUtils.equals(memberInfo.mAccount, Global.editHome.mAdmin)) {
                    holder.setText(R.id.type, R.string.text_home_admin);
                } else if (memberInfo.mValid) {
                    holder.setText(R.id.type, R.string.text_home_normal_member);
                } else {
                    holder.setText(R.id.type, R.string.text_home_invite_join);
                }
            }
        };
        wrapperAdapter = new HeaderAndFooterWrapper<MemberInfo>(memberAdapter);

        homeList.setLayoutManager(new LinearLayoutManager(activity));
        // Only admins get the footer row that opens the invitation screen. It sits at index
        // members.size().
        if (isAdmin) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_home_add, homeList, false);
            wrapperAdapter.addFootView(view);
        }
        homeList.setAdapter(wrapperAdapter);

        homeList.addOnItemTouchListener(
                new RecyclerItemTouchListener(activity, homeList, new OnItemClickListenerImp() {
                    @Override
                    public void onItemSelected(View view, int position) {
                        // This equality can only hold for the admin footer, because member rows
                        // occupy positions 0 to size - 1.
                        if (position == members.size()) {
                            // 邀请家庭成员
                            startActivity(
                                    new Intent(activity, InvitationActivity.class));
                        } else {
                            boolean isMe = TextUtils.equals(members.get(position).mAccount, Global.soLib.userHandle.getCurUsername());
                            // Tapping your own row does nothing, so the member settings screen
                            // opens only for other members.
                            if (isMe) {
                                return;
                            }
                            // 设置家庭成员
                            Global.editMember = members.get(position);
                            startActivity(
                                    new Intent(activity, MemberInfoSetActivity.class));
                        }
                    }
                }));

        // Applies the admin-dependent visibility once, after all views are found.
        refreshUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10 is the admin transfer. Once it succeeds this user is no longer
            // admin, so this screen closes with RESULT_OK as well.
            case 10:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_row:
                startActivityForResult(new Intent(activity, HomeAdminTransferActivity.class), 10);
                break;
            case R.id.name_row:
                if (!isAdmin) {
                    ToastUtils.showToastByResId(activity, R.string.text_only_admin);
                    return;
                }
                // Prefilled with the current name and limited to 32 by the dialog helper. The
                // entered name goes straight into updateName.
                AlertDialogUtils.showInputDialogWithLength(this, R.string.text_input_new_home_name, nameText.getText().toString(), 32, name -> {
                    updateName(name);
                });
                break;
            case R.id.delete_button:
                String title = getString(R.string.text_make_sure_to_exit_and_delete);
                // Admins see "delete home" and members see "leave home", but both confirm the same
                // DELETE request.
                String button = getString(isAdmin ? R.string.text_delete_home : R.string.leave_home);
                AlertDialogUtils.showDialog(activity, title, button,
                        new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                // Sends the whole edited home with DELETE. A "homeSetOk" carrying
                                // action "delete" then finishes the screen.
                                Global.soLib.homeHandle.homeSetReq(ActionFullType.DELETE, Global.editHome);
                                ProgressDialogUtil.showCancellableProgressDialog(activity, false);
                            }
                        }, null, true, R.string.text_sure, R.string.text_cancle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_info_setting);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("homeSetOk");
        intentFilter.addAction("homeSetFail");
        intentFilter.addAction("homeGetOk");
        intentFilter.addAction("homeInfoChange");
        intentFilter.addAction("homeMemberSetOk");
        intentFilter.addAction("homeMemberSetFail");
        intentFilter.addAction("homeMemberGetOk");
        intentFilter.addAction("homeMemberGetFail");
        intentFilter.addAction("memberInfoChanged");
        registerLocalReceiver(intentFilter);

        // Must be computed before initViews, which reads it to add the footer and to set the row
        // visibility in refreshUi.
        isAdmin = Global.soLib.homeHandle.getHomeAdminIsMe(Global.editHome.mHomeId);
        initViews();

    }

}
