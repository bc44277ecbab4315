/*
 * Drives the screen for a UV disinfection lamp: it reads the lamp's connection and UV state, shows
 * one of three panels (running, paused or off), and sends control, timing and childlock commands.
 * bindView registers the broadcasts and finds the views. onResume asks the device for its state,
 * and replies and command results arrive as broadcasts that call initData to redraw from
 * Global.soLib. While the UV state is ON, a 10 second poll repeats the state request; uvRunning
 * keeps a single poll loop alive, and PAUSE, other states or onDestroyView stop it. initData,
 * onResume, onReceiveBroadcast, onClick and the poll do nothing while deviceInfo is null.
 */
package com.sylarex.single.device.uv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseFragment;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.DeviceNormalDetailActivity;
import com.sylarex.single.device.add.esp.WifiConnectGuideActivity;
import com.sylarex.single.device.uv.UVDeviceRecordsActivity;
import com.sylarex.single.device.uv.bottomSheet.DisinFectionLampTimingBottomSheetFragment;
import com.sylarex.single.device.uv.timing.UVTimingListActivity;
import com.sylarex.single.utils.GatherUtil;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.TimeUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CustomCheckBoxDialog;
import com.sylarex.single.view.DonutProgress;
import com.sylarex.single.view.SelectorImageView;
import com.gl.CheckSetOnOff;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.SylarexType;
import com.gl.GlDevStateInfo;
import com.gl.PlugCtrlState;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

public class DisinfectionLampFragment extends BaseFragment implements View.OnClickListener {

    private DeviceInfo deviceInfo;
    private ShowDialogRunnable timeoutTask;
    private LinearLayout offlineLayout;
    private Button bindButton;
    private DonutProgress donutProgress;
    private TextView progressText, remainingText, lastTimeText, usedTimeText;
    private View onView, offView, pauseView;
    /**
     * True while a poll loop is scheduled. initData sets it on entering ON and clears it
     * otherwise, so repeated ON redraws never post a second pollRunnable.
     */
    private boolean uvRunning = false;
    /**
     * Leaves deviceInfo null, which turns the guarded entry points into no-ops.
     */
    public DisinfectionLampFragment() {

    }
    public DisinfectionLampFragment(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Handler() binds to the creating thread's Looper. Both the poll and timeoutTask are posted
     * and removed on this one handler.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one field because removeCallbacks matches the exact Runnable instance that was
     * posted; a fresh method reference at each call would not be removed.
     */
    private Runnable pollRunnable = this::pollDeviceState;

    /**
     * The first poll runs 10 seconds later, not immediately.
     */
    private void startPolling() {
        handler.postDelayed(pollRunnable, 10000);
    }

    private void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.disinfection_lamp, null);
    }

    @Override
    public void initData() {
        if (deviceInfo != null) {
            // The state is fetched again from the library on every call, so initData always
            // redraws from current values.
            GlDevStateInfo stateInfo = Global.soLib.deviceHandle.getGLDeviceStateInfo(Global.homeInfo.mHomeId, deviceInfo.mDeviceId);
            // An OFFLINE or NEED_BIND_AGAIN device shows the offline layout, and its rebind button
            // appears only when getHomeAdminIsMe reports the current user as home admin.
            if (stateInfo.mState == DevConnectState.OFFLINE || stateInfo.mState == DevConnectState.NEED_BIND_AGAIN) {
                offlineLayout.setVisibility(View.VISIBLE);
                if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
                    bindButton.setVisibility(View.VISIBLE);
                } else {
                    bindButton.setVisibility(View.GONE);
                }
            } else {
                offlineLayout.setVisibility(View.GONE);
            }
            Log.e("DisinfectionLamp", "setUVDisinfectionOffViews: stateInfo = " + new Gson().toJson(stateInfo));
            // ON shows onView, updates progress and last-use time, and starts polling on the first
            // ON. PAUSE shows pauseView without touching the texts. Any other state shows offView
            // with the last-use time. Leaving ON stops polling.
            switch (stateInfo.mUvState) {
                case ON:
                    if (!uvRunning) {
                        startPolling();
                    }
                    uvRunning = true;
                    onView.setVisibility(View.VISIBLE);
                    offView.setVisibility(View.GONE);
                    pauseView.setVisibility(View.GONE);
                    updateProgress(stateInfo);
                    updateLastTime(stateInfo);
                    break;
                case PAUSE:
                    if (uvRunning) {
                        stopPolling();
                    }
                    uvRunning = false;
                    onView.setVisibility(View.GONE);
                    offView.setVisibility(View.GONE);
                    pauseView.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (uvRunning) {
                        stopPolling();
                    }
                    uvRunning = false;
                    onView.setVisibility(View.GONE);
                    offView.setVisibility(View.VISIBLE);
                    pauseView.setVisibility(View.GONE);
                    updateLastTime(stateInfo);
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindView(View superView) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("onPlugDelayResponse");
        // onReceiveBroadcast handles only these five actions; an action missing from this filter
        // never reaches it.
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("deviceStateCtrlFail");
        filter.addAction("fromDeviceChildlockActOk");
        registerLocalReceiver(filter);
        timeoutTask = new ShowDialogRunnable(hostActivity);
        offView = superView.findViewById(R.id.offView);
        onView = superView.findViewById(R.id.onView);
        pauseView = superView.findViewById(R.id.pauseView);
        offlineLayout = superView.findViewById(R.id.offlineLayout);
        bindButton = superView.findViewById(R.id.bindButton);
        TextView detailTip = superView.findViewById(R.id.detailTip);
        ImageView timingIcon = superView.findViewById(R.id.timingIcon);
        timingIcon.setOnClickListener(this);
        donutProgress = superView.findViewById(R.id.circleProgress);
        progressText = superView.findViewById(R.id.progressText);
        ImageView onIcon = superView.findViewById(R.id.onIcon);
        remainingText = superView.findViewById(R.id.remainingText);
        Button pauseBtn = superView.findViewById(R.id.pauseBtn);
        Button continueBtn = superView.findViewById(R.id.continueBtn);
        lastTimeText = superView.findViewById(R.id.lastTimeText);
        usedTimeText = superView.findViewById(R.id.usedTimeText);
        SelectorImageView timingList = superView.findViewById(R.id.timingList);
        SelectorImageView records = superView.findViewById(R.id.records);
        SelectorImageView detail = superView.findViewById(R.id.detail);
        timingList.setOnClickListener(this);
        records.setOnClickListener(this);
        detail.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        detailTip.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        if (GatherUtil.isDarkMode(hostActivity)) {//深色模式
            timingList.setImageResource(R.drawable.tab_scene_timer_dark);
            records.setImageResource(R.drawable.icon_records_dark);
            detail.setImageResource(R.drawable.icon_detail_night);
            timingIcon.setImageResource(R.drawable.clock_icon_night);
            onIcon.setImageResource(R.drawable.icon_light_on_night);
        } else {
            timingList.setImageResource(R.drawable.tab_scene_timer);
            records.setImageResource(R.drawable.icon_records);
            detail.setImageResource(R.drawable.icon_detail);
            timingIcon.setImageResource(R.drawable.clock_icon);
            onIcon.setImageResource(R.drawable.icon_light_on);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DisinfectionLamp", "onResume: ");
        if (deviceInfo != null) {
            // Panels are not redrawn here; initData runs when one of the handled broadcasts
            // arrives.
            Global.soLib.deviceHandle.deviceSingleStateCheckReq(Global.homeInfo.mHomeId, deviceInfo.mDeviceId);
            // IS_FIRST_ADD defaults to true when absent, so the childlock prompt shows on the
            // first resume with a device, and then false is stored. The key holds no device id, so
            // the prompt shows once in total, not once per device.
            boolean isFirstAdd = SharePrefUtil.getBoolean(hostActivity, "IS_FIRST_ADD", true);
            Log.e("DisinfectionLamp", "onMyReceive: isFirstAdd = " + isFirstAdd);
            if (isFirstAdd) {
                showChildLockDialog(deviceInfo.mDeviceId);
                SharePrefUtil.putBoolean(hostActivity, "IS_FIRST_ADD", false);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        if (deviceInfo != null) {
            Log.e("DisinfectionLamp", "onMyReceive: " + intent.getAction());
            switch (intent.getAction()) {
                // "onPlugDelayResponse" is also handled by the timing sheet; listening here lets
                // this panel redraw after a delay is set.
                case "thinkerSubStateOk":
                case "deviceStateCtrlOk":
                case "onPlugDelayResponse":
                    ProgressDialogUtil.dismissProgressDialog();
                    handler.removeCallbacks(timeoutTask);
                    initData();
                    break;
                // On failure the panels stay as they were, and only the progress dialog, timeout
                // and toast are handled.
                case "deviceStateCtrlFail":
                    ProgressDialogUtil.dismissProgressDialog();
                    handler.removeCallbacks(timeoutTask);
                    ToastUtils.showToastByResId(hostActivity, R.string.text_udp_receive_ack_error);
                    break;
                case "fromDeviceChildlockActOk":
                    handler.removeCallbacks(timeoutTask);
                    ProgressDialogUtil.dismissProgressDialog();
                    // The success toast is skipped when the "action" extra equals "check".
                    if (!intent.getStringExtra("action").equals("check")) {
                        ToastUtils.showToastByResId(hostActivity, R.string.tip_set_succeed);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (deviceInfo != null) {
            switch (view.getId()) {
                case R.id.pauseBtn://暂停
                case R.id.continueBtn://继续
                    // Pause and continue send the identical PlugCtrlState, with only its first
                    // flag set. The panel that follows comes from the state reported back through
                    // initData, not from which button was pressed.
                    PlugCtrlState plugCtrlState = new PlugCtrlState(true, false, false, false, false, false, false, false);
                    Global.soLib.plugHandle.plugCtrl(Global.homeInfo.mHomeId, deviceInfo.mDeviceId, plugCtrlState);
                    ProgressDialogUtil.showProgressDialog(hostActivity);
                    handler.postDelayed(timeoutTask, 5 * 1000);
                    break;
                case R.id.timingIcon://定时图标
                    // Global.editDevice is set before each screen opens, because the records
                    // activity and the timing sheet read the target device from it.
                    Global.editDevice = deviceInfo;
                    DisinFectionLampTimingBottomSheetFragment bottomSheetFragment = new DisinFectionLampTimingBottomSheetFragment();
                    bottomSheetFragment.showIn(hostActivity);
                    break;
                case R.id.timingList://定时任务
                    Global.editDevice = deviceInfo;
                    startActivity(new Intent(hostActivity, UVTimingListActivity.class));
                    break;
                case R.id.records://操作记录
                    Global.editDevice = deviceInfo;
                    startActivity(new Intent(hostActivity, UVDeviceRecordsActivity.class));
                    break;
                case R.id.bindButton://绑定按钮
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, WifiConnectGuideActivity.class);
                    // The device type is passed as an ordinal, so the receiver must decode it with
                    // the same SylarexType order.
                    intent.putExtra("devType", SylarexType.UV_DISINFECTION.ordinal());
                    intent.putExtra("isFromReset", true);
                    hostActivity.startActivity(intent);
                    break;
                case R.id.detail://详情
                case R.id.detailTip://详情
                    Global.editDevice = deviceInfo;
                    startActivity(new Intent(hostActivity, DeviceNormalDetailActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the poll stops state requests after the views are gone. Clearing uvRunning lets
        // the next ON in initData start a fresh loop.
        stopPolling();
        uvRunning = false;
    }

    /**
     * Sends a state check and re-posts itself 10 seconds later, repeating until stopPolling
     * removes it or deviceInfo is null.
     */
    private void pollDeviceState() {
        if (deviceInfo != null) {
            Global.soLib.deviceHandle.deviceSingleStateCheckReq(Global.homeInfo.mHomeId, deviceInfo.mDeviceId);
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("DisinfectionLamp", "onPause: ");
    }

    /**
     * The dialog listener passes the checkbox result and the captured device id to
     * onChildLockResult.
     */
    private void showChildLockDialog(int devId) {
        Log.e("DisinfectionLamp", "showChildLockDialog: ");
        new CustomCheckBoxDialog.Builder()
                .create(hostActivity, (buttonView, isChecked) -> onChildLockResult(devId, buttonView, isChecked))
                .show();
    }

    /**
     * If unchecked, only a toast is shown and nothing is sent. If checked, a progress dialog and a
     * 5 second timeout precede the SET_ON childlock request, and "fromDeviceChildlockActOk"
     * cancels both.
     */
    private void onChildLockResult(int devId, View buttonView, boolean isChecked) {
        if (!isChecked) {
            ToastUtils.showToastByResId(hostActivity, R.string.text_sure_operator);
        } else {
            ProgressDialogUtil.showProgressDialog(hostActivity);
            handler.postDelayed(timeoutTask, 5 * 1000);
            Global.soLib.deviceHandle.toDeviceChildlockAct(Global.homeInfo.mHomeId, devId, CheckSetOnOff.SET_ON);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateLastTime(GlDevStateInfo stateInfo) {
        if(stateInfo.mUvLastTime == 0) {
            usedTimeText.setText(String.format(hostActivity.getString(R.string.text_used_time), hostActivity.getString(R.string.text_never)));
            lastTimeText.setText(String.format(hostActivity.getString(R.string.uv_idle_time), hostActivity.getString(R.string.text_exceed_24_hour)));
        } else if (stateInfo.mUvLastTime == 1) {
            usedTimeText.setText(String.format(hostActivity.getString(R.string.text_used_time), hostActivity.getString(R.string.text_never)));
            lastTimeText.setText(String.format(hostActivity.getString(R.string.uv_idle_time), hostActivity.getString(R.string.text_exceed_24_hour)));
        }
        // mUvLastTime 为 0 或 1 时视为从未使用
        if (stateInfo.mUvLastTime <= 1) {
            usedTimeText.setVisibility(View.GONE);
            lastTimeText.setText(R.string.text_never);
        }else {
            usedTimeText.setVisibility(View.VISIBLE);
            String used = TimeUtils.formatUnixTime(String.valueOf(stateInfo.mUvLastTime));
            usedTimeText.setText(String.format(hostActivity.getString(R.string.text_used_time), used));
            // Example: 5700 s ago is 95 minutes, which gives "1" plus ".5" because 95 % 60 = 35 >
            // 30, then the hour text. 5400 s is 90 minutes and gives just "1", since a remainder
            // of 30 is not above 30. Under 60 minutes, text_minute3 is shown alone without the
            // idle format. At 1440 minutes or more, the over-24-hours text is shown.
            long lastTimeInterval = stateInfo.mUvLastTime;//秒
            lastTimeInterval = ((System.currentTimeMillis() / 1000) - lastTimeInterval) / 60;//分钟
            StringBuffer time = new StringBuffer();
            if (lastTimeInterval < 60) {
                time.append(hostActivity.getString(R.string.text_minute3));
                lastTimeText.setText(time.toString());
            } else if (lastTimeInterval >= 60 && lastTimeInterval < 24 * 60) {
                time.append(lastTimeInterval / 60);
                if (lastTimeInterval % 60 > 30) {
                    time.append(".5");
                }
                time.append(hostActivity.getString(R.string.text_hour));
                lastTimeText.setText(String.format(hostActivity.getString(R.string.uv_idle_time), time.toString()));
            } else {
                time.append(hostActivity.getString(R.string.text_exceed_24_hour));
                lastTimeText.setText(String.format(hostActivity.getString(R.string.uv_idle_time), time.toString()));
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(GlDevStateInfo stateInfo) {
        if(stateInfo.mUvAllDur == 0) {
            donutProgress.setProgress(100);
            progressText.setText(100f + "");
            remainingText.setText(String.format(Locale.ENGLISH,
                    hostActivity.getString(R.string.text_remaining_minute), 0));
            return;
        }
        // Example: mUvAllDur 30 and mUvCurDur 450 give 450 / 1800 × 100 = 25.0.
        float progress = (float) stateInfo.mUvCurDur / (stateInfo.mUvAllDur * 60f) * 100f;
        BigDecimal b = new BigDecimal(progress);
        // Rounds half-up to one decimal through BigDecimal, for example 33.333… becomes 33.3.
        progress = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        donutProgress.setProgress(progress);
        progressText.setText(progress + "");
        // Integer division truncates: (1800 − 450) / 60 is 22, not 22.5. Less than 60 seconds left
        // gives 0, which shows the less-than-a-minute text.
        int remaining = (stateInfo.mUvAllDur * 60 - stateInfo.mUvCurDur) / 60;
        if (remaining < 1) {
            remainingText.setText(R.string.text_less_than_minute);
        } else {
            remainingText.setText(String.format(Locale.ENGLISH,
                    hostActivity.getString(R.string.text_remaining_minute), remaining));
        }
    }

}
