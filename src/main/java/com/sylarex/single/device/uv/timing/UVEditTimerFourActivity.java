/*
 * Creates or edits one plug timer: its name, time of day, repeat days and delay. onCreate reads
 * the edit flag and the admin status, listens for three timer-response broadcasts and builds the
 * views. In edit mode the fields start from Global.editPlugTimerInfo. The time card, week card and
 * delay card each update a field and its label, and the toolbar's right action validates the input
 * and sends an add or change request through plugHandle. The screen closes when that call returns
 * 0 or when the success broadcast arrives.
 */
package com.sylarex.single.device.uv.timing;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.listener.ResultListener;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.InputUtils;
import com.sylarex.single.utils.TimeUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.sylarex.single.view.PlugDelayTimeChooseDialog;
import com.gl.PlugCtrlState;
import com.gl.PlugTimerAction;
import com.gl.PlugTimerActionInfo;
import com.gl.PlugTimerInfo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class UVEditTimerFourActivity extends BaseActivity implements ResultListener, View.OnClickListener {

    /**
     * Gates the card listeners, the delete button, name editing and saving.
     */
    private boolean isAdmin = false;
    private boolean isEdit = false;
    /**
     * Shown and edited in minutes. It is multiplied by 60 when saved and divided by 60 when
     * loaded, so 90 stored seconds load as 1.
     */
    private int delayMinutes = 30;
    /**
     * A week value of 0 is shown as every day. The value passes through a byte cast, so only its
     * low 8 bits are kept.
     */
    private int timerId, week;
    private String timerName;
    /**
     * Time as minutes since midnight. initViews splits it, so 450 becomes 07 : 30.
     */
    private int timerTime = 0;
    private int hour = 0;
    private int minute = 0;

    /************** UI ****************/
    private CommonToolbar toolbar;
    private EditText nameEdit;
    private ImageView clearNameButton;
    private CardView timeCard, delayCard, weekCard;
    private TextView timeText, delayText, weekText;

    /**
     * Limit in UTF-8 bytes enforced while typing. saveTimingAction checks the same 24-byte bound
     * again on the final text.
     */
    private int maxNameBytes = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_timert4);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isAdmin = Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId);

        Log.e("EditTimerFourActivity", "onCreate: isAdmin = "+ isAdmin);

        IntentFilter filter = new IntentFilter();
        filter.addAction("onPlugTimerActionResponseOk");
        filter.addAction("onPlugTimerActionResponseFail");
        filter.addAction("onPlugTimerActionResponseFull");
        registerLocalReceiver(filter);

        initViews();
    }

    /**
     * Only the success action closes the screen. Fail and full show a toast and leave the form
     * open for another try.
     */
    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        switch (intent.getAction()) {
            case "onPlugTimerActionResponseOk":
                ToastUtils.showToastByResId(activity, R.string.text_success_handle);
                finish();
                break;
            case "onPlugTimerActionResponseFail":
                ToastUtils.showToastByResId(activity, R.string.text_fail_handle);
                break;
            case "onPlugTimerActionResponseFull":
                ToastUtils.showToastByResId(activity, R.string.text_timing_full);
                break;
            default:
                break;
        }
    }

    /**
     * Expects Global.editPlugTimerInfo to be set and nameEdit to be bound first, and the cursor is
     * placed after the loaded name.
     */
    public void loadEditInfo() {
        PlugTimerInfo info = Global.editPlugTimerInfo;
        timerId = info.mTimerId;
        timerName = info.mTimerName;
        delayMinutes = info.mTimerDelayTime/60;
        week = info.mTimerWeek;
        timerTime = info.mTimerTime;
        nameEdit.setText(timerName);
        nameEdit.setSelection(timerName.length());
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        nameEdit = findViewById(R.id.name_edt);
        clearNameButton = findViewById(R.id.clear_edt);
        timeCard = findViewById(R.id.time_card);
        delayCard = findViewById(R.id.delay_card);
        weekCard = findViewById(R.id.week_card);
        timeText = findViewById(R.id.time_text);
        delayText = findViewById(R.id.delay_text);
        weekText = findViewById(R.id.week_text);

        // Non-admins get no card listeners, so the time, delay and week dialogs cannot open and
        // the name field is disabled.
        if (isAdmin) {
            toolbar.setRightTextVisible(true);
            clearNameButton.setOnClickListener(this);
            timeCard.setOnClickListener(this);
            delayCard.setOnClickListener(this);
            weekCard.setOnClickListener(this);
            this.findViewById(R.id.delete_timer_button).setVisibility(View.VISIBLE);
            this.findViewById(R.id.delete_timer_button).setOnClickListener(this);
        } else {
            toolbar.setRightTextVisible(false);
            nameEdit.setEnabled(false);
            this.findViewById(R.id.delete_timer_button).setVisibility(View.GONE);
        }

        // Always wired, but saveTimingAction rejects non-admins with a toast.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                saveTimingAction();
            }
        });
        nameEdit.setFilters(InputUtils.createEmojiFilters());
        nameEdit.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //beforeTextChanged方法中 s 为原字符串 ，onTextChanged 方法中 s 为修改后的字符串
            @Override
            public void afterTextChanged(Editable s) {
                // Bytes still free under the limit. If encoding fails it stays 0 and no trimming
                // happens.
                int number = 0;
                try {
                    number = maxNameBytes - s.toString().getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                selectionStart = nameEdit.getSelectionStart();
                selectionEnd = nameEdit.getSelectionEnd();
                // Removes the character before the cursor. For example, typing a 3-byte character
                // at 23 used bytes gives -2 and that character is removed. setText runs this
                // watcher again, so trimming repeats until the name fits, and the cursor is then
                // moved to the end.
                if (number < 0 && selectionStart > 0) {
                    ToastUtils.showToastByResId(activity, R.string.text_edit_too_long);
                    s.delete(selectionStart - 1, selectionEnd);
                    nameEdit.setText(s);
                    nameEdit.setSelection(s.length());
                }
            }
        });
        // Loading must come first, because the time, delay and week labels below are built from
        // the loaded fields.
        if (isEdit) {
            toolbar.setMainTitle(R.string.text_editchange);
            loadEditInfo();
            findViewById(R.id.delete_timer_button).setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.delete_timer_button).setVisibility(View.GONE);
        }
        hour = timerTime / 60;
        minute = timerTime % 60;
        String hourString = String.format(Locale.ENGLISH, "%02d",hour);
        String minuteString = String.format(Locale.ENGLISH, "%02d",minute);
        timeText.setText(hourString + " : " + minuteString);
        delayText.setText(delayMinutes + getResources().getString(R.string.Text_minute));
        if (week == 0) {
            weekText.setText(R.string.text_wifi_clock_everyday);
        } else {
            weekText.setText(TimeUtils.describeWeekdaysSimple((byte)week, activity));
        }
    }

    @Override
    public void onResult(String string1, String key, String value) {
        // Parses the first two strings as hour and minute, and text that is not a number throws
        // NumberFormatException.
        Integer hour = Integer.valueOf(string1);
        Integer minute = Integer.valueOf(key);

        this.hour = hour;
        this.minute = minute;
        String hourString = String.format(Locale.ENGLISH, "%02d",hour);
        String minuteString = String.format(Locale.ENGLISH, "%02d",minute);
        timeText.setText(hourString + " : " + minuteString);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one the week card uses to start WeekDayChooseAty, and the chosen
        // value comes back as the "Week" extra.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                int flag = 0;
                // 获取重复标识
                flag = data.getIntExtra("Week", 0);
                week = (byte) flag;
                if (week == 0) {
                    weekText.setText(R.string.text_wifi_clock_everyday);
                } else {
                    weekText.setText(TimeUtils.describeWeekdaysSimple((byte)week, activity));
                }
            }
        }
    }

    private void updateTimePicked(TimePicker timePicker, int i, int j) {
        hour = i;
        minute = j;
        String hourString = String.format(Locale.ENGLISH, "%02d",hour);
        String minuteString = String.format(Locale.ENGLISH, "%02d",minute);
        timeText.setText(hourString + " : " + minuteString);
    }

    private void updateDelay(int delay) {
        delayMinutes = delay;
        delayText.setText(delay + activity.getString(R.string.Text_minute));
    }

    /**
     * 保存插座定时动作
     */
    private void saveTimingAction() {
        if (!isAdmin) {
            ToastUtils.showToast(activity, getString(R.string.text_no_permissions_tips));
            return;
        }
        timerName = nameEdit.getText().toString();
        // Checks run in order: admin, empty name, then byte length, and each failure shows a toast
        // and sends nothing.
        if (timerName.length() == 0) {
            ToastUtils.showToastByResId(activity, R.string.text_wave_name_null);
            return;
        }
        if (timerName.getBytes().length > 24) {
            ToastUtils.showToastByResId(activity, R.string.text_scene_length_tips);
            return;
        }
        // For example, 30 minutes becomes "1800" and sets mute to 1, while 0 minutes keeps "0" and
        // mute 0.
        String delayTime = String.valueOf(delayMinutes * 60);
        int plugState = 1;
        int mute = 0;
        if (delayTime == null || delayTime.equals("") || delayTime.equals("0")) {
            mute = 0;
            delayTime = "0";
        } else {
            mute = 1;
            delayTime = String.valueOf(Integer.parseInt(delayTime));
        }
        PlugCtrlState state = new PlugCtrlState(true,false,false,false,true,false,false,false);

        PlugTimerInfo plugTimerInfo = null;
        PlugTimerAction action = null;
        if (isEdit) {
            // Editing keeps the stored timer's id and order, while adding sends order 0. Both
            // encode the time as hour * 60 + minute, so 07:30 becomes 450.
            plugTimerInfo = new PlugTimerInfo((byte) timerId, Global.editPlugTimerInfo.mTimerOrder,
                    (byte)1, state, (byte)week, (byte)mute,
                    timerName, (hour * 60 + minute), Integer.parseInt(delayTime));
            Log.e("EditTimerFourActivity", "saveTimingAction: plugTimerInfo = " + new Gson().toJson(plugTimerInfo));
            action = PlugTimerAction.PLUG_TIMER_ACTION_CHANGE;
        } else {
            plugTimerInfo = new PlugTimerInfo((byte) timerId, (byte)0,
                    (byte)plugState, state, (byte)week, (byte)mute,
                    timerName, (hour * 60 + minute), Integer.parseInt(delayTime));
            Log.e("EditTimerFourActivity", "saveTimingAction: plugTimerInfo = " + new Gson().toJson(plugTimerInfo));
            action = PlugTimerAction.PLUG_TIMER_ACTION_ADD;
        }
        PlugTimerActionInfo info = new PlugTimerActionInfo(action, plugTimerInfo);
        int result = Global.soLib.plugHandle.plugTimerAction(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, info);
        // A result of 0 closes the screen at once. Any other value keeps it open, leaving the
        // broadcasts to report the outcome.
        if (result == 0) {
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.clear_edt:
                nameEdit.setText("");
                break;
            case R.id.time_card:
                //时间选择器对话框
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, 3, (timePicker, i, j) -> {
                    updateTimePicked(timePicker, i, j);
                }, hour, minute, true);
                timePickerDialog.show();
                break;
            case R.id.week_card:
                intent = new Intent(activity, WeekDayChooseAty.class);
                intent.putExtra("Week", week);
                startActivityForResult(intent, 101);
                break;
            case R.id.delay_card:
                final PlugDelayTimeChooseDialog delayTimeDlg = new PlugDelayTimeChooseDialog(activity, delay -> updateDelay(delay));
                delayTimeDlg.showDialog();
                // The current delay is turned into a list index, so 30 gives 5 and 5 gives 0. The
                // dialog is shown before the index is set.
                delayTimeDlg.setSelectItem((delayMinutes / 5) - 1);
                delayTimeDlg.setTitle(activity.getString(R.string.text_delay));
                break;
            case R.id.delete_timer_button:
                // Sends the stored timer unchanged with the delete action, and the screen closes
                // only when the success broadcast arrives.
                PlugTimerActionInfo info = new PlugTimerActionInfo(PlugTimerAction.PLUG_TIMER_ACTION_DEL,
                        Global.editPlugTimerInfo);
                Global.soLib.plugHandle.plugTimerAction(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, info);
                break;
            default:
                break;
        }
    }
}
