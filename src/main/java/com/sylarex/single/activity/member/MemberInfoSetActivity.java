/*
 * Edits or removes an existing member of a home, both read from Global.editMember and
 * Global.editHome, which must be set before this screen starts. The account is shown read-only and
 * the note is editable, with member_note_tags available to fill it. The toolbar's right button
 * sends a "modify" request; the remove button, after confirmation, sends a "remove" request and
 * shows a progress dialog. Each "homeMemberSetOk" or "homeMemberSetFail" broadcast clears that
 * dialog and its timeout, then either finishes or shows a failure toast. When the current user is
 * not the home's admin, both actions are hidden.
 */
package com.sylarex.single.activity.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.InputUtils;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.view.CommonToolbar;
import com.gl.MemberInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MemberInfoSetActivity extends BaseActivity implements CommonToolbar.RightListener, View.OnClickListener {

    private CommonToolbar toolbar;
    private EditText noteEdit;
    private ImageView clearButton;
    private TagFlowLayout tagLayout;
    /**
     * Created on the first removal and reused afterwards; posted 3 seconds after the progress
     * dialog appears and removed by any result broadcast.
     */
    private ShowDialogRunnable removeTask;
    private String[] tagArray;

    private void bindTextWatcher() {
        noteEdit.setFilters(InputUtils.createEmojiFilters());
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearButton.setSelected(editable.toString().length() != 0);
            }
        });
    }

    /**
     * Shows the progress dialog and posts removeTask after 3000 ms; a result broadcast arriving
     * first cancels that post.
     */
    private void waitForRemoveResult() {
        if (removeTask == null) {
            removeTask = new ShowDialogRunnable(activity);
        }
        ProgressDialogUtil.showCancellableProgressDialog(activity, false);
        handler.postDelayed(removeTask, 3000);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Every registered broadcast first cancels the pending timeout and dismisses the progress
        // dialog, including replies to "modify", which never showed one.
        handler.removeCallbacks(removeTask);
        ProgressDialogUtil.dismissProgressDialog();
        switch (intent.getAction()) {
            case "homeMemberSetOk":
                ToastUtils.showToastByResId(activity, R.string.text_received_success);
                finish();
                break;
            case "homeMemberSetFail":
                ToastUtils.showToastByResId(activity, R.string.text_member_set_fail);
                break;
            default:
                break;
        }
    }

    public void initViews() {
        toolbar = findViewById(R.id.common_toolbar_id);
        TextView accountEdit = findViewById(R.id.account_name);
        noteEdit = findViewById(R.id.note_edit);
        clearButton = findViewById(R.id.clear_icon2);
        tagLayout = findViewById(R.id.tagFlowLayout);
        Button removeBtn = findViewById(R.id.remove_btn);
        removeBtn.setOnClickListener(this);

        toolbar.setRightClick(this);
        bindTextWatcher();

        // Filled after bindTextWatcher, so the clear button starts selected whenever the member
        // already has a note.
        accountEdit.setText(Global.editMember.mAccount);
        noteEdit.setText(Global.editMember.mNote);
        noteEdit.setSelection(noteEdit.getText().length());

        tagArray = activity.getResources().getStringArray(R.array.member_note_tags);
        tagLayout.setAdapter(new TagAdapter<String>(tagArray) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout tv = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tag_flowlayout_tv, tagLayout, false);
                TextView tag = tv.findViewById(R.id.tag_text);
                tag.setText(s);
                return tv;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag replaces the whole note and the cursor moves to its end.
                final String title = tagArray[position];
                noteEdit.setText(title);
                noteEdit.setSelection(title.length());
                return true;
            }
        });

        // 非管理员则不能修改昵称和备注
        if (!Global.soLib.homeHandle.getHomeAdminIsMe(Global.editHome.mHomeId)) {
            // Only the remove button and the toolbar's right text are hidden; the note field and
            // tags stay editable.
            removeBtn.setVisibility(View.GONE);
            toolbar.setRightTextVisible(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_btn:
                AlertDialogUtils.showMessageDialog(activity, getString(R.string.text_del_member) + Global.editMember.mAccount,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            // The request sends Global.editMember itself, then waitForRemoveResult
                            // shows progress until a broadcast arrives or 3 seconds pass.
                            Global.soLib.homeHandle.homeMemberSetReq(Global.editHome.mHomeId, "remove", Global.editMember);
                            waitForRemoveResult();
                        }
                    }, null, true, R.string.button_confirm, R.string.button_cancle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info_set);

        IntentFilter intent = new IntentFilter();
        intent.addAction("homeMemberSetOk");
        intent.addAction("homeMemberSetFail");
        this.registerLocalReceiver(intent);

        initViews();
    }

    @Override
    public void rightClick() {
        // Keeps the member's account, accessory and valid flag, uses the untrimmed note, and
        // passes type 0 with empty strings for the last two fields. No progress dialog is shown;
        // the screen finishes when "homeMemberSetOk" arrives.
        MemberInfo info = new MemberInfo(Global.editMember.mAccount, noteEdit.getText().toString(), Global.editMember.mAccessory,
                Global.editMember.mValid, 0, "", "");
        Global.soLib.homeHandle.homeMemberSetReq(Global.editHome.mHomeId, "modify", info);
    }

}
