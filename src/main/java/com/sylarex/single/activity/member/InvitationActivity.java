/*
 * Offers two ways to add a home member: the scan card opens the QR capture screen and the manual
 * card opens the invite form. onCreate registers for "homeMemberSetOk" before wiring the views,
 * and the chooser finishes itself when that broadcast arrives.
 */
package com.sylarex.single.activity.member;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.view.CommonToolbar;
import com.qrCode.scan.main.CaptureActivity;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

	private CardView scanCard;
	private CardView manualCard;
	private CardView shareCard;

	@Override
	public void onReceiveBroadcast(Intent intent) {
		// The action string must match the one registered in onCreate, or the chooser stays on the
		// back stack after a successful invite.
		if ("homeMemberSetOk".equals(intent.getAction())) {
			finish();
		}
	}

	public void initViews() {
		CommonToolbar toolbar = findViewById(R.id.common_toolbar_id);
		scanCard = findViewById(R.id.invite_scan_lay);
		manualCard = findViewById(R.id.invite_manually_lay);
		shareCard = findViewById(R.id.share_lay);
		scanCard.setOnClickListener(this);
		manualCard.setOnClickListener(this);
		shareCard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invite_scan_lay:
				startActivity(new Intent(activity, CaptureActivity.class));
				break;
			case R.id.invite_manually_lay:
				startActivity(new Intent(activity, InviteInfoSetActivity.class));
				break;
			// Any other clicked id, including the share card registered in initViews, falls
			// through here and does nothing.
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_choose);

		IntentFilter intent = new IntentFilter();
		intent.addAction("homeMemberSetOk");
		this.registerLocalReceiver(intent);

		initViews();
	}
}
