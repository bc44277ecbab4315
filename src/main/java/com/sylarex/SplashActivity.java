/*
 * Shows a launch screen while two background tasks look up server address settings, then opens the
 * main screen or the login screen. Both tasks report to one shared SplashResultHandler, which
 * saves the host and ports from the first usable JSON result in shared preferences. A two-second
 * timer is the fallback. Whichever path arrives first calls finishSplash, which stops the timer,
 * sets up the global API object, detaches the task callbacks and posts openNextScreen 400 ms
 * later. The flags resultReceived and navigateScheduled are shared by the handler and
 * finishSplash, and they keep late reports from changing settings or navigating twice.
 */
package com.sylarex;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.activity.login.LoginActivity;
import com.sylarex.single.api.ApiManager;
import com.sylarex.single.listener.ItemSelectListener;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.PushHelper;
import com.sylarex.single.push.PushMessageBody;
import com.sylarex.single.utils.GatherUtil;
import com.sylarex.single.utils.GetNpServerIpTask;
import com.sylarex.single.utils.ServerIpTask;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.phone.FileUtils;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends UmengNotifyClickActivity{

	/**
	 * resultReceived becomes true on the first result that is not "fial", and every later callback
	 * then returns at once; navigateScheduled becomes true in finishSplash, so a result that
	 * arrives after the timeout does not schedule a second navigation.
	 */
	private boolean resultReceived, navigateScheduled;
	/**
	 * These record that a task of type 0, or of any other type, has reported, whether it succeeded
	 * or failed; a failure leads on only after both have reported.
	 */
	private boolean hasType0Result, hasType1Result;
	private GetNpServerIpTask ipTask;
	private ServerIpTask portTask;

	// run for 2 seconds
	private CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Timeout path: this runs only if no result cancelled the timer within 2000 ms, so the
			// app moves on even while both tasks are still running.
			finishSplash();
		}
	};

	private void startTasks(){
		// One handler instance serves both tasks, so its synchronized block and the activity flags
		// combine the two reports.
		SplashResultHandler splashResultHandler = new SplashResultHandler();
		ipTask = new GetNpServerIpTask(this.getApplicationContext(), splashResultHandler);
		ipTask.execute("");

		portTask = new ServerIpTask(this.getApplicationContext(), splashResultHandler);
		portTask.execute(" ");
		//Timeout function

		splashTimer.start();
	}
	
	private void openNextScreen(){
		Intent intent = new Intent();
		// Global.soLib was assigned in finishSplash before this posted call runs, so the login
		// check reads the freshly obtained API manager.
		if (Global.soLib.api.hasLogin()) {
			SharePrefUtil.putString(SplashActivity.this, "LAST_USER", Global.soLib.api.getCurUsername());
			intent.setClass(SplashActivity.this, MainActivity.class);
		} else {
			intent.putExtra("fromStart", true);
			intent.setClass(SplashActivity.this, LoginActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(2130771996, 2130772005);
		// Finishing takes the splash off the back stack, so Back on the next screen does not come
		// back here.
		finish();
	}
	
	class SplashResultHandler implements ItemSelectListener{

		@Override
		public void onSelected(final String results, int type) {
			// The lock is on the shared handler, so reports from the two tasks update the flags
			// one at a time.
			synchronized(this) {
				Log.e("SplashActivity", "hasGetSuccess:" + resultReceived + "type:" + type + " result:" + results);

				if (resultReceived) {
					return;
				}
				if (type == 0) {
					hasType0Result = true;
				} else {
					hasType1Result = true;
				}
				// finish if all getServerip fail
				if (results.equals("fial")) {
					if (!hasType0Result || !hasType1Result) {
						return;
					}
				} else {
					resultReceived = true;
				}
				
				// A fial string makes the JSON parse throw, and the exception is caught, so the
				// stored settings stay as they were. A success must carry host, port and tcp_port;
				// a missing key throws partway and leaves the earlier keys written.
				try {
					JSONObject json = new JSONObject(results);
					SharePrefUtil.putString(SplashActivity.this, "ServerIP", json.getString("host"));
					SharePrefUtil.putInt(SplashActivity.this, "ServerPortUDP", json.getInt("port"));
					SharePrefUtil.putInt(SplashActivity.this, "ServerPortTCP", json.getInt("tcp_port"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!navigateScheduled) {
					finishSplash();
				}
			}

		}
	}

	private void finishSplash() {
		splashTimer.cancel();

		// The API manager is published through the static Global field before openNextScreen reads
		// it.
		Global.soLib = ApiManager.getInstance(SplashActivity.this);
		if (ipTask != null) ipTask.setCallback(null);
		if (portTask != null) portTask.setCallback(null);

		navigateScheduled = true;
		new Handler().postDelayed(this::openNextScreen, 400);
	}

    public void initApp(){
	GatherUtil.updateLanguageType();
	FileUtils.init(SplashActivity.this);
	startTasks();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A launcher MAIN intent that reaches an activity which is not the task root means the app
		// task already exists. The splash closes and shows the existing screens instead of
		// starting over.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
        initApp();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed during the splash, so the user cannot leave before navigation happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		// Parses the push body JSON into a PushMessageBody and passes its extra payload to
		// PushHelper in LaunchApp mode.
		if (intent != null) {
			String body = intent.getStringExtra("body");
			PushMessageBody pushMessageBody = new Gson().fromJson(body, PushMessageBody.class);
			if (pushMessageBody.extra != null) {
				PushHelper.handlePushMessage(this, pushMessageBody.extra, PushHelper.HandleType.LaunchApp);
			}
		}
	}
}
