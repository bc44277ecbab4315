/*
 * Lists the invitations the user has received to join homes, along with the user's account name
 * and a QR code of the current username. Invitations are requested through Global.soLib.homeHandle
 * and come back as a "homeInviteGetOk" broadcast. That broadcast copies Global.inviteHomeList into
 * homeList, the adapter's backing list. A Timer re-requests every 5 seconds from onCreate until
 * finish or onDestroy cancels it, and pull-to-refresh sends one more request. The dialog's accept
 * or reject sends homeInviteSetReq, and its "homeInviteSetOk" reply either reloads homes and
 * closes or reloads the invitation list.
 */
package com.sylarex.single.activity.member;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.utils.DensityUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.CurrentUserInfo;
import com.gl.HomeInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InvitationListActivity extends BaseActivity {

	private CardView inviteCard;
	private TextView emptyText;
	private CommonToolbar toolbar;
	private CommonAdapter<HomeInfo> adapter;
	/**
	 * The adapter is built on this same list, so it is changed in place with clear and addAll;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<HomeInfo> homeList = new ArrayList<>();
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Created in onCreate and set back to null by stopRefresh, so a second stop (finish, then
	 * onDestroy) does nothing.
	 */
	private Timer refreshTimer;


	/**
	 * Encodes data as a QR code exactly width by height pixels, black for set modules and white
	 * otherwise, using error-correction level H and UTF-8. Returns null when encoding throws
	 * either exception.
	 */
	public static Bitmap createQrCode(String data, int width, int height) {
		Bitmap bitmap = null;
		int[] pixels;
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		BitMatrix matrix;
		try {
			matrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height, hints);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			pixels = new int[width * height];

			// Row-major fill: module (x, y) goes to index y * width + x, so with width 300 the
			// module (5, 2) lands at 605, matching the stride passed to setPixels.
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}


			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException ex) {
			return null;
		}


		return bitmap;
	}

	@Override
	public void onReceiveBroadcast(Intent intent) {
		switch (intent.getAction()) {
			case "homeInviteGetOk":
				// Read before the list is replaced, so the dialog opens only when a non-empty
				// result follows an empty list. The first reply with 2 invites shows a dialog for
				// index 0; later polls returning the same 2 do not.
				boolean isHaveDialog = homeList.isEmpty();
				homeList.clear();
				homeList.addAll(Global.inviteHomeList);
				if (homeList.size() > 0) {
					if(isHaveDialog){
						showInviteDialog(homeList.get(0));
					}
					inviteCard.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
				} else {
					inviteCard.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case "homeInviteSetOk":
				ToastUtils.showToastByResId(activity, R.string.text_received_success);
				String action = intent.getStringExtra("action");
				// "accept" reloads the user's homes and closes this screen; "reject" requests the
				// invitation list again, which comes back through "homeInviteGetOk".
				switch (action) {
					case "accept":
						Global.soLib.homeHandle.homeGetReq();
						finish();
						break;
					case "reject":
						Global.soLib.homeHandle.homeInviteGetReq();
						break;
				}
				break;
			default:
				break;
		}
	}

	private void requestInviteList() {
		Global.soLib.homeHandle.homeInviteGetReq();
		// The spinner stops after a fixed 3 seconds whether or not a reply has come, since the
		// "homeInviteGetOk" handler never touches swipeRefresh.
		handler.postDelayed(this::stopRefreshing, 3000);
	}

	private void stopRefreshing() {
		swipeRefresh.setRefreshing(false);
	}

	private void showInviteDialog(final HomeInfo homeInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.text_receive_invite);
		builder.setMessage(getString(R.string.text_invite_home) + ": " + homeInfo.getName());
		// Both buttons only send the request; the result arrives later as "homeInviteSetOk". The
		// neutral button just dismisses.
		builder.setPositiveButton(R.string.button_receive, (dialog, which) -> {
			// 确定
			String homeId = homeInfo.mHomeId;
			Global.soLib.homeHandle.homeInviteSetReq("accept", homeId);
		});
		builder.setNegativeButton(R.string.button_reject, (dialog, which) -> {
			String homeId = homeInfo.mHomeId;
			Global.soLib.homeHandle.homeInviteSetReq("reject", homeId);
		});
		builder.setNeutralButton(R.string.cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	public void initViews() {
		RecyclerView inviteList = findViewById(R.id.invite_list);
		swipeRefresh = findViewById(R.id.swipe_refresh_lay);
		toolbar = findViewById(R.id.toolbar);
		TextView infoName = findViewById(R.id.info_alias_text);
		emptyText = findViewById(R.id.empty_tips);
		inviteCard = findViewById(R.id.cardView2);
		TextView infoId = findViewById(R.id.account_text);

		toolbar.setMainTitle(R.string.text_invitation);
		CurrentUserInfo userInfo = Global.soLib.userHandle.getCurUserInfo();
		infoName.setText(userInfo.mUserName);
		infoId.setText(activity.getString(R.string.text_account) + ":" + userInfo.mUserName);

		ImageView qrImage = findViewById(R.id.user_code_img);

		swipeRefresh.setColorSchemeResources(R.color.main_color);

		inviteList.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new CommonAdapter<HomeInfo>(activity, R.layout.list_item_invite, this.homeList) {
			@Override
			public void convert(ViewHolder holder, final HomeInfo homeInfo, int position) {
				holder.setText(R.id.name_text, homeInfo.mName);
			}
		};
		inviteList.setAdapter(adapter);
		inviteList.addOnItemTouchListener(new RecyclerItemTouchListener(activity, inviteList, new OnItemClickListenerImp() {
			@Override
			public void onItemSelected(View view, int position) {
				final HomeInfo homeInfo = Global.inviteHomeList.get(position);
				showInviteDialog(homeInfo);
			}
		}));

		// 获取邀请列表
		swipeRefresh.setOnRefreshListener(this::requestInviteList);
		// Initial fetch; the Timer scheduled in onCreate also fires at delay 0, so two requests go
		// out when the screen opens.
		Global.soLib.homeHandle.homeInviteGetReq();

		// The QR code holds the current username, drawn 300dp square after conversion to pixels.
		qrImage.setImageBitmap(createQrCode(Global.soLib.userHandle.getCurUsername(), DensityUtil.dip2px(activity,300), DensityUtil.dip2px(activity,300)));
	}

	@Override
	public void finish() {
		super.finish();
		// Cancelling here stops the polling as soon as the screen is leaving, before onDestroy
		// runs.
		stopRefresh();
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish, as on rotation, stops its polling too.
		stopRefresh();
		super.onDestroy();
	}

	private void stopRefresh() {
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_list);

		IntentFilter intent = new IntentFilter();
		intent.addAction("homeInviteGetOk");
		intent.addAction("homeInviteSetOk");
		this.registerLocalReceiver(intent);

		initViews();

		// The Timer calls homeInviteGetReq on its own thread immediately and then every 5000 ms;
		// it keeps running until stopRefresh cancels it.
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Global.soLib.homeHandle.homeInviteGetReq();
			}
		},0,5000);
	}

}
