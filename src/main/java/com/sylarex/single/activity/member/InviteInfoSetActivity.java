/*
 * A form for inviting an account into the home held in Global.editHome. The account field can be
 * pre-filled from a "SCAN_RESULT" extra, and the note starts with default text that tapping one of
 * the member_note_tags replaces. The toolbar's right button validates the account and, after a
 * confirmation dialog, sends an "invite" homeMemberSetReq. The screen finishes on
 * "homeMemberSetOk" and stays open with a toast on "homeMemberSetFail".
 */
package com.sylarex.single.activity.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.InputUtils;
import com.sylarex.single.utils.LoginAndRegistUtils;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.MemberInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class InviteInfoSetActivity extends BaseActivity implements CommonToolbar.RightListener {

	private CommonToolbar toolbar;
	private EditText accountEdit;
	private EditText noteEdit;
	private ImageView accountClearIcon;
	private ImageView noteClearIcon;
	private TagFlowLayout tagLayout;
	/**
	 * Overwritten in onCreate by the intent extra, which is null when absent; TextUtils.isEmpty in
	 * initViews treats null and "" alike. It must be read before initViews runs.
	 */
	private String scanResult = "";
	private String[] tagArray;
	/**
	 * Sent as the member type of every invite; nothing here changes it from 0.
	 */
	private int memberType = 0;

	/**
	 * Replaces the whole note with the tapped tag's text and puts the cursor at its end; position
	 * indexes tagArray, which initViews fills before the listener is set.
	 */
	private boolean onTagSelected(View view, int position, FlowLayout parent) {
		final String title = tagArray[position];
		noteEdit.setText(title);
		noteEdit.setSelection(title.length());
		return true;
	}

	private void bindTextWatchers(){
		accountEdit.setFilters(InputUtils.createEmojiFilters());
		accountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The clear icon is selected exactly when the account field is non-empty, so an
				// empty field gives an unselected icon.
				accountClearIcon.setSelected(editable.toString().length() != 0);
			}
		});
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
				noteClearIcon.setSelected(editable.toString().length() != 0);
			}
		});
	}


	@Override
	public void onReceiveBroadcast(Intent intent) {
		switch (intent.getAction()) {
			case "homeMemberSetOk":
				ToastUtils.showToastByResId(activity, R.string.text_invite_ok);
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
		accountEdit = findViewById(R.id.account_edit);
		noteEdit = findViewById(R.id.note_edit);

		accountClearIcon = findViewById(R.id.clear_icon1);
		noteClearIcon = findViewById(R.id.clear_icon2);

		tagLayout = findViewById(R.id.tagFlowLayout);

		toolbar.setRightClick(this);
		bindTextWatchers();

		// Runs after bindTextWatchers, so setting the scanned account also marks its clear icon
		// selected.
		if(!TextUtils.isEmpty(scanResult)){
			accountEdit.setText(scanResult);
			accountEdit.setSelection(scanResult.length());
		}

		// Likewise set after the watchers are bound, so the note's clear icon starts selected.
		noteEdit.setText(R.string.text_invite_by_app);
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

		tagLayout.setOnTagClickListener(InviteInfoSetActivity.this::onTagSelected);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_info_set);

		scanResult = this.getIntent().getStringExtra("SCAN_RESULT");

		IntentFilter intent = new IntentFilter();
		intent.addAction("homeMemberSetOk");
		intent.addAction("homeMemberSetFail");
		this.registerLocalReceiver(intent);

		initViews();
	}

	@Override
	public void rightClick() {
		// Checks run in order: empty gives one toast; otherwise the account must be a phone
		// number, an email or contain "winxin" ignoring case, or a second toast is shown.
		final String account = accountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToastByResId(activity, R.string.text_account_empty);
		} else {
			if (!LoginAndRegistUtils.isPhoneNumber(account) && !LoginAndRegistUtils.isEmail(account) && !account.toLowerCase().contains("winxin")) {
				ToastUtils.showToastByResId(activity, R.string.hint_regist_text2);
			} else {
				// When hasLogin is false the click does nothing and shows no message.
				if (Global.soLib.userHandle.hasLogin()) {
					AlertDialogUtils.showMessageDialog(activity,
						getResources().getString(R.string.text_confirm_invite) + account + "？",
						new OnDialogBtnClickListenerImp() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								super.onClick(dialog, which);
								// The note is trimmed and memberType is used as the type; the
								// remaining fields are empty strings or false. The target home
								// comes from Global.editHome, which must already be set.
								MemberInfo info = new MemberInfo(account, noteEdit.getText().toString().trim(), "", false, memberType, "", "");
								Global.soLib.homeHandle.homeMemberSetReq(Global.editHome.mHomeId, "invite", info);
							}
						}, null, true, R.string.button_confirm, R.string.button_cancle);
				}
			}
		}
	}

}
