/*
 * Shows one device's timers in a pull-to-refresh list and lets a home admin create, edit or switch
 * them on and off. It asks the device library for the list, then fills the list from
 * Global.timerList when the "onGetPlugTimerListResponse" broadcast arrives. Every change goes out
 * through plugTimerAction, and the "onPlugTimerActionResponseOk" broadcast either re-requests the
 * whole list (add, change) or drops the deleted row locally. The home and device ids are read from
 * Global, and editing hands the chosen timer to the editor through Global.editPlugTimerInfo, so
 * those globals must be set before this screen opens.
 */
package com.sylarex.single.device.uv.timing;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.GestureTouchListener;
import com.sylarex.single.utils.TimeUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.PlugTimerAction;
import com.gl.PlugTimerActionInfo;
import com.gl.PlugTimerActionStateAck;
import com.gl.PlugTimerInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UVTimingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this same list instance, so it is only ever cleared, refilled or changed
     * in place, never replaced.
     */
    private List<PlugTimerInfo> timerList = new ArrayList<>();
    private TimerListAdapter adapter;
    private CommonToolbar toolbar;
    /**
     * Read once in onCreate; the tap and toolbar handlers check it at click time to decide whether
     * to open the editor or send a change, or to show a failure toast.
     */
    private boolean isHomeAdmin = false;

    @Override
    public void onReceiveBroadcast(Intent intent) {
        Log.e("PlugSettingTimeActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "onGetPlugTimerListResponse":
                // Stops the spinner from a pull-to-refresh as soon as the real answer arrives,
                // without waiting for the 3 second fallback in onRefresh.
                swipeRefresh.setRefreshing(false);
                timerList.clear();
                // Copies the rows instead of sharing Global.timerList, because finish() clears the
                // global list while this adapter may still be drawing.
                timerList.addAll(Global.timerList);
                adapter.notifyDataSetChanged();
                // With zero timers the hint view is shown; otherwise it is hidden.
                if (timerList.size() == 0) {
                    findViewById(R.id.list_create_tip).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.list_create_tip).setVisibility(View.GONE);
                }
                break;
            case "onPlugTimerActionResponseOk":
                PlugTimerActionStateAck opState = Global.timerActionAckInfo
                        .getStateAck();
                byte timerId = Global.timerActionAckInfo.getTimerId();

                switch (opState) {
                    case TIMER_STATE_OK:// success
                        PlugTimerAction action = Global.timerActionAckInfo
                                .getAction();
                        switch (action) {

                            case PLUG_TIMER_ACTION_ADD:
                            case PLUG_TIMER_ACTION_CHANGE:
                                // An added or changed timer is not merged locally; the whole list
                                // is fetched again and redrawn by the list-response branch.
                                Global.soLib.plugHandle.getPlugTimerList(
                                        Global.homeInfo.mHomeId,
                                        Global.editDevice.mDeviceId);
                                break;
                            case PLUG_TIMER_ACTION_DEL:
                                // Removes only the first row whose id matches the acknowledged
                                // one; if no row matches, the list stays as it is but is still
                                // redrawn.
                                for (int i = 0; i < timerList.size(); i++) {
                                    if (timerList.get(i).getTimerId() == timerId) {
                                        timerList.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                break;
                        }
                        break;
                    // A full timer table only shows a toast, and the list is left untouched.
                    case TIMER_STATE_FULL://full
                        ToastUtils.showToastByResId(activity, R.string.text_timer_full);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * For a new timer, position is ignored and no extra is added; for an edit, the row at position
     * becomes Global.editPlugTimerInfo, which the editor reads back.
     */
    private void openTimerEditor(int position, boolean isEdit) {
        Intent intent = new Intent(activity, UVEditTimerFourActivity.class);
        if (isEdit) {
            intent.putExtra("isEdit", true);
            Global.editPlugTimerInfo = timerList.get(position);
        }
        startActivity(intent);
    }

    /**
     * Binds the adapter to timerList, installs the tap and toolbar handlers, and finally requests
     * the timer list, whose answer arrives as a broadcast.
     */
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.timer_list);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        adapter = new TimerListAdapter(activity, timerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);

        // recyclerView的点击事件
        recyclerView.addOnItemTouchListener(new GestureTouchListener(new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap that lands between rows finds no child view, and nothing happens.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    // A position equal to the timer count is the slot just past the last timer,
                    // and a tap there means "create a new timer".
                    if (position == timerList.size()) {
                        // 跳转创建定时界面
                        if (isHomeAdmin) {
                            openTimerEditor(position, false);
                        } else {
                            ToastUtils.showToast(activity, getString(R.string.text_common_fail));
                        }
                    } else {
                        // 判断点击的位置是否在switch之上
                        View switchView = view.findViewById(R.id.power_button);
                        // Enables the row's switch only for the admin; the switch state itself is
                        // not changed here but through the device round trip.
                        switchView.setEnabled(isHomeAdmin);
                        int lastX = (int) e.getX();
                        // Splits the row by the switch's x: a tap to its left opens the editor,
                        // and a tap at or right of it toggles the timer.
                        if (lastX < switchView.getX()) {
                            // 点击位置在switch之前
                            // 跳转编辑界面
                            if (isHomeAdmin) {
                                openTimerEditor(position, true);
                            }
                        } else {
                            // 点击位置在switch之后
                            // 发送定时开关消息
                            if (isHomeAdmin) {
                                PlugTimerInfo info = timerList.get(position);
                                // Flips the state: a timer whose on/off is 1 becomes 0, and any
                                // other value becomes 1.
                                int newOnoff = 0;
                                if (info.getTimerOnoff() != 1) {
                                    newOnoff = 1;
                                }
                                // Builds a copy with every field the same except on/off, so the
                                // change action carries the full timer.
                                PlugTimerInfo tinfo = new PlugTimerInfo(
                                        info.getTimerId(), info.getTimerOrder(),
                                        (byte) newOnoff, info.getTimerState(),
                                        info.getTimerWeek(),
                                        info.getTimerDelayOnoff(),
                                        info.getTimerName(),
                                        info.getTimerTime(),
                                        info.getTimerDelayTime());
                                PlugTimerActionInfo timerActionInfo = new PlugTimerActionInfo(
                                        PlugTimerAction.PLUG_TIMER_ACTION_CHANGE,
                                        tinfo);
                                // The Switch is not updated here; its new state shows only after
                                // the ack triggers a list reload and convert rebinds it.
                                Global.soLib.plugHandle.plugTimerAction(
                                        Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, timerActionInfo);
                            } else {
                                ToastUtils.showToastByResId(activity, R.string.text_common_fail);
                            }
                        }
                    }
                }
                return true;
            }
        })));

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // 跳转创建定时界面
                if (isHomeAdmin) {
                    // Index 0 is passed only to satisfy the signature; with isEdit false it is
                    // never read.
                    openTimerEditor(0, false);
                } else {
                    ToastUtils.showToast(activity, getString(R.string.text_common_fail));
                }
            }
        });

        // This request is sent after the receiver is registered in onCreate, so its response can
        // be caught.
        Global.soLib.plugHandle.getPlugTimerList(Global.homeInfo.mHomeId,
                Global.editDevice.mDeviceId);

    }

    /**
     * Clears the shared ack and list before closing, so a later screen does not read this device's
     * leftovers.
     */
    @Override
    public void finish() {
        Global.timerList.clear();
        Global.timerActionAckInfo = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_uv_timer_list);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("onGetPlugTimerListResponse");
        mFilter.addAction("onPlugTimerActionResponseOk");
        // Registered before initViews, because initViews sends the first list request.
        registerLocalReceiver(mFilter);
        isHomeAdmin = Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId);
        initViews();
    }

    @Override
    public void onRefresh() {
         // Re-requests the list; the response branch of onReceiveBroadcast both stops the spinner
         // and redraws.
         Global.soLib.plugHandle.getPlugTimerList(Global.homeInfo.mHomeId,
                Global.editDevice.mDeviceId);
        // Fallback: the spinner stops after 3000 ms even if no response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 3000);
    }

    /**
     * Binds each PlugTimerInfo to a timer_list_item row, showing its weekdays, time of day, delay
     * text and on/off switch.
     */
    class TimerListAdapter extends CommonAdapter<PlugTimerInfo> {

        public TimerListAdapter(Context context, List<PlugTimerInfo> showList) {
            /* Instantiation of adapter requires 3 parameters
                context: context
                timerLayout: XML file corresponding to the style of recyclerview item
                showList: List of data sources
             */
            super(context, R.layout.timer_list_item, showList);
        }

        @Override
        public void convert(ViewHolder holder, PlugTimerInfo alarmInfo, int position) {
            // Bind the data source to the style
            Log.e("PlugSettingTimeActivity", "convert: " + new Gson().toJson(alarmInfo));

            // An empty weekday description shows the "every day" text instead.
            String timerDate = TimeUtils.describeWeekdays(alarmInfo.getTimerWeek(), activity);
            if (!timerDate.equals("")) {
                holder.setText(R.id.date, timerDate);
            } else {
                holder.setText(R.id.date, getString(R.string.text_use_timer_everyday));
            }
            String time_text = activity.getString(R.string.text_timer_delay);
            // Timer time is in minutes since midnight: 545 gives hour 9 and min 5, shown as
            // "09:05".
            int hour = (int) Math.floor(alarmInfo.getTimerTime() / 60);
            int min = alarmInfo.getTimerTime() - hour * 60;
            String hourStr = String.format(Locale.ENGLISH, "%02d", hour);
            String minStr = String.format(Locale.ENGLISH, "%02d", min);

            int delayTime = alarmInfo.getTimerDelayTime();
            holder.setText(R.id.name, alarmInfo.getTimerName());
            holder.setText(R.id.date_text, hourStr + ":" + minStr);
            if (delayTime == 0) {
                holder.setText(R.id.detail, "");
            } else {
                StringBuffer sb = new StringBuffer();
                // The delay is divided by 60 before the minute unit is appended, so 300 shows as
                // 5; a delay under 60 shows 0.
                sb.append(time_text).append(delayTime / 60).append(getResources().getString(R.string.text_minute_unit));
                TextView showText = (TextView) holder.getView(R.id.detail);
                showText.setText(sb.toString());
            }
            // Only 0 shows the switch off; any other on/off value shows it on.
            if (alarmInfo.mTimerOnoff == 0) {
                ((Switch) holder.getView(R.id.power_button)).setChecked(false);
            } else {
                ((Switch) holder.getView(R.id.power_button)).setChecked(true);
            }
        }
    }

}
