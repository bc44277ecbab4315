/*
 * Shows one device's current and latest firmware and fetches the changelog for the latest version.
 * On the update button it sends an update request and waits for broadcasts that report the
 * outcome. The device is read from Global.updateDeviceInfo at every step, which the list screen
 * sets before starting this one. onCreate registers the three actions and starts
 * FirmwareUpdateInfoTask, whose onResult fills the status text or closes the screen. Pressing
 * update posts a 90-second ShowDialogRunnable, and onReceiveBroadcast removes it when a relevant
 * broadcast arrives. A state report showing the device is no longer behind returns RESULT_OK and
 * finishes.
 */
package com.sylarex.single.activity.more.firmware;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.bean.UpdateDevInfo;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.FirmwareUpdateInfoTask;
import com.sylarex.single.utils.GatherUtil;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.GlDevStateInfo;

import java.util.List;
import java.util.Map;

public class FirmwareGoUpdateActivity extends BaseActivity implements FirmwareUpdateInfoTask.FirmwareInfoCallback, View.OnClickListener{

    private TextView versionTv;
    private TextView statusTv;
    private Button updateBtn;
    private TextView cancelBtn;
    private ProgressBar progressBar;
    
    /**
     * Created on the first update press and reused afterwards, so every later press posts the same
     * instance that the broadcast handler removes.
     */
    private ShowDialogRunnable timeoutTask;
    
    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Any registered broadcast cancels the pending timeout, except a state report for a
        // different device.
        if (!"thinkerSubStateOk".equals(intent.getAction())
                || intent.getIntExtra("deviceId", 0) == Global.updateDeviceInfo.updateDev.mDeviceId) {
            handler.removeCallbacks(timeoutTask);
        }
        Log.e("FirmwareGoUpdateActivit", "onMyReceive: " + intent.getAction());
        // Only the three actions added to the IntentFilter in onCreate are expected here.
        switch (intent.getAction()) {
            case "deviceFirmwareUpdateRespOk":
                // Only responses whose "action" extra is "update" change this screen, so responses
                // to other requests, such as the "check" requests sent by the list screen, are
                // ignored.
                if (intent.getStringExtra("action").equals("update")) {
                    // A success response only changes the text; the screen stays open until a
                    // state report confirms the new version.
                    statusTv.setText(R.string.firmware_updated);
                }
                break;
            case "deviceFirmwareUpdateRespFail":
                if (intent.getStringExtra("action").equals("update")) {
                    // The supplied listener finishes the screen without setting a result, so the
                    // caller's onActivityResult does not reload its list.
                    AlertDialogUtils.showDialogByResId(
                            activity,
                            R.string.firmware_update_failed,
                            new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);
                                    finish();
                                }
                            }, null,
                            false,
                            R.string.confirm,
                            R.string.name_no);
                }
                break;

            case "thinkerSubStateOk":

                int deviceId = intent.getIntExtra("deviceId", 0);
                if (Global.updateDeviceInfo.updateDev.mDeviceId == deviceId) {
                    // The device's stored state is read again rather than taken from the intent,
                    // and the update counts as done once isVersionLower no longer reports the
                    // current version as lower than the latest one.
                    GlDevStateInfo mStateInfo = Global.soLib.deviceHandle.getGLDeviceStateInfo(Global.homeInfo.mHomeId, Global.updateDeviceInfo.updateDev.mDeviceId);
                    if (!GatherUtil.isVersionLower(mStateInfo.mCurVer, mStateInfo.mLatestVer)) {
                        handler.removeCallbacks(timeoutTask);
                        // RESULT_OK makes FirmwareUpgradeActivity rebuild its list, so the updated
                        // device drops out of it.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_go_update);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubStateOk");
        intentFilter.addAction("deviceFirmwareUpdateRespOk");
        intentFilter.addAction("deviceFirmwareUpdateRespFail");
        // Registration comes before any update request can be sent, since all progress arrives
        // through onReceiveBroadcast.
        registerLocalReceiver(intentFilter);

        initViews();
        // The task gets the device sub type, the latest version and the fixed string "single";
        // execute starts it and the result comes back through onResult.
        FirmwareUpdateInfoTask versionInfoTask = new FirmwareUpdateInfoTask(Global.updateDeviceInfo.updateDev.mSubType,
                Global.updateDeviceInfo.lastVer, "single", FirmwareGoUpdateActivity.this);
        versionInfoTask.execute("");
    }

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.common_toolbar);
        versionTv = findViewById(R.id.version_tv);
        statusTv = findViewById(R.id.status_tv);
        updateBtn = findViewById(R.id.update_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        progressBar = findViewById(R.id.progress_bar);
        updateBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Builds one line from the current and latest versions held in Global, with the two parts
        // separated by a tab.
        String curVer = getResources().getString(R.string.current_version) + Global.updateDeviceInfo.curVer + "\t" + getResources().getString(R.string.latest_version) + Global.updateDeviceInfo.lastVer;
        versionTv.setText(curVer);
    }


    @Override
    public void onResult(Map<String, String> curVers, List<String> changelogs, int type) {
        // Type 0 is the success path: the map is looked up by the latest version and that entry is
        // shown under the changelog title. Any other type shows a dialog whose listener closes the
        // screen.
        if(type == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(getString(R.string.changelog_title)).append("\n").append(curVers.get(Global.updateDeviceInfo.lastVer));
            statusTv.setText(sb.toString());
        }else{
            AlertDialogUtils.showDialogByResId(
                    activity,
                    R.string.firmware_no_changelog,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            finish();
                        }
                    }, null,
                    false,
                    R.string.confirm,
                    R.string.name_no);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                // The buttons are hidden and the progress bar shown, so the request cannot be sent
                // again while this screen waits for a reply.
                progressBar.setVisibility(View.VISIBLE);
                updateBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                versionTv.setText(R.string.updating_version);
                statusTv.setText(R.string.firmware_updating);
                Global.soLib.deviceHandle.deviceFirmwareUpdateReq(Global.homeInfo.mHomeId, Global.updateDeviceInfo.updateDev.mDeviceId, "update");
                if (timeoutTask == null) {
                    timeoutTask = new ShowDialogRunnable(activity);
                }
                // 90 * 1000 = 90,000 ms. Any registered broadcast except a state report for
                // another device removes this task first, including a failure response; otherwise
                // ShowDialogRunnable runs after 90 seconds.
                handler.postDelayed(timeoutTask, 90 * 1000);
                break;

            case R.id.cancel_btn:
                // Closes without a result, so the list screen does not reload.
                finish();
                break;

        }
    }
}
