/*
 * Hands the admin role of the home in Global.editHome to another member. On creation it requests
 * the home's member list. When "homeMemberGetOk" arrives, it shows valid members other than the
 * current user, preselects the first, and otherwise switches to an empty view. Tapping a row
 * changes the selection. The transfer button asks for confirmation and then sends an UPDATE that
 * copies the home with the chosen account as admin, under a 5-second timeout. "homeSetOk"
 * broadcasts "homeInfoChange" and finishes with RESULT_OK, which the calling settings screen
 * relies on.
 */
package com.sylarex.single.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.HomeInfo;
import com.gl.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeAdminTransferActivity extends BaseActivity implements View.OnClickListener {

    private Button transferButton;
    private TextView emptyView;
    private NestedScrollView contentScroll;
    private RecyclerView memberList;
    /**
     * Backed by the members list, so changes made to that same list instance show after
     * notifyDataSetChanged.
     */
    private CommonAdapter<MemberInfo> memberAdapter;
    /**
     * Mutated in place with clear and add, never reassigned, because the adapter holds this exact
     * list.
     */
    private List<MemberInfo> members = new ArrayList<>();
    /**
     * The member whose row shows the check box. It is null until the member list arrives or a row
     * is tapped.
     */
    private MemberInfo selectedMember;

    private ShowDialogRunnable timeoutTask;

    public void initViews() {

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        transferButton = findViewById(R.id.transfer_button);
        transferButton.setOnClickListener(this);
        contentScroll = findViewById(R.id.content_scroll);
        emptyView = findViewById(R.id.empty_layout);

        memberList = findViewById(R.id.member_list);
        memberList.setLayoutManager(new LinearLayoutManager(activity));
        memberAdapter = new CommonAdapter<MemberInfo>(activity, R.layout.adapter_admin_normal_member, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfo homeMember, int position) {

                holder.setText(R.id.name, homeMember.mNote);
                holder.setText(R.id.type, homeMember.mAccount);
                // Rows are matched by account rather than by object identity, so the check stays
                // correct after the list is rebuilt with new objects.
                if (selectedMember != null && TextUtils.equals(homeMember.mAccount, selectedMember.mAccount)) {
                    holder.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.check_box).setVisibility(View.GONE);
                }


            }
        };
        memberList.setAdapter(memberAdapter);

        memberList.addOnItemTouchListener(
                new RecyclerItemTouchListener(activity, memberList, new OnItemClickListenerImp() {
                    @Override
                    public void onItemSelected(View view, int position) {
                        // The position indexes members directly because this adapter has no header
                        // or footer rows.
                        selectedMember = members.get(position);
                        memberAdapter.notifyDataSetChanged();
                    }
                }));

    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Every received action, including the member-list reply, removes any pending timeout
        // before the action is handled.
        handler.removeCallbacks(timeoutTask);
        switch (intent.getAction()) {
            case "homeSetOk":
                ProgressDialogUtil.dismissProgressDialog();
                // Tells other screens listening for "homeInfoChange" that the home changed, before
                // this screen closes.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("homeInfoChange"));
                setResult(RESULT_OK);
                finish();
                break;
            case "homeSetFail":
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showToastByResId(activity, R.string.text_err);
                break;
            case "homeMemberGetOk":
                members.clear();
                for (MemberInfo info : Global.soLib.homeHandle.getHomeMemberList(Global.editHome.mHomeId)) {
                    // Skips the current user, who cannot transfer to themselves, and members whose
                    // mValid is false.
                    if (!TextUtils.equals(info.mAccount, Global.soLib.userHandle.getCurUsername()) && info.mValid) {
                        members.add(info);
                    }
                }
                // The first remaining member is preselected, so the transfer button works without
                // a tap. If no one remains, the scroll content is hidden in favour of the empty
                // view.
                if (members.size() > 0) {
                    selectedMember = members.get(0);
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    contentScroll.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                memberAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_transfer);
        // Views and the adapter are created before the receiver is registered and the member
        // request is sent, because the reply handler uses them.
        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("homeSetOk");
        intentFilter.addAction("homeSetFail");
        intentFilter.addAction("homeMemberGetOk");
        registerLocalReceiver(intentFilter);
        // The reply comes back as "homeMemberGetOk" (or a set action) through the local receiver.
        Global.soLib.homeHandle.homeMemberGetReq(Global.editHome.mHomeId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_button:
                // Nothing happens until a member is selected, which needs a non-empty member list.
                if (selectedMember == null) {
                    return;
                }
                // Confirmation text: the prefix string, then the account with its note in
                // parentheses, then the suffix string.
                StringBuffer buffer = new StringBuffer();
                buffer.append(getResources().getString(R.string.text_determine_set_to_admin));
                buffer.append(selectedMember.mAccount);
                buffer.append("(" + selectedMember.mNote + ")");
                buffer.append(getResources().getString(R.string.text_admin_start_function));
                AlertDialogUtils.showMessageDialog(activity, buffer.toString(), new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Copies every field of the edited home except the admin position, which
                        // becomes the selected member's account.
                        HomeInfo info = new HomeInfo(Global.editHome.mHomeId, Global.editHome.mName,
                                Global.editHome.mImgId, selectedMember.mAccount, Global.editHome.mCtrlCenter);
                        Global.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, info);
                        if (timeoutTask == null) {
                            timeoutTask = new ShowDialogRunnable(activity);
                        }
                        // SECOND_IN_MILLIS * 5 is 5000 ms before the timeout task runs if no reply
                        // cancels it.
                        handler.postDelayed(timeoutTask, DateUtils.SECOND_IN_MILLIS * 5);
                        ProgressDialogUtil.showCancellableProgressDialog(activity, false);
                    }
                }, null, true, R.string.text_sure, R.string.text_cancle);
                break;
        }
    }

}
