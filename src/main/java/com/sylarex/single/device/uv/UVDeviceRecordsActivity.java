/*
 * Shows a device's state history as a paged, pull-to-refresh list. requestRecords asks for one
 * page of records for Global.editDevice in the current home. The reply comes back as a
 * "formDeviceStateRecordGet" broadcast, and its page number in Global.loadIndex decides whether
 * Global.deviceStateRecordList replaces the shown rows or is appended to them. pageIndex is shared
 * by the request and the reply handler: refresh resets it to 0, and each accepted page moves it
 * forward. Each request also arms a 5 second timeout task, which a reply cancels.
 */
package com.sylarex.single.device.uv;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.view.CommonToolbar;
import com.gl.DeviceStateRecord;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UVDeviceRecordsActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter; it is only changed in place with clear and addAll and is
     * never reassigned.
     */
    private List<DeviceStateRecord> records = new ArrayList<>();
    private CommonAdapter<DeviceStateRecord> adapter;
    private TextView emptyView;
    /**
     * Page number sent with the next request; 0 asks for the first page.
     */
    private byte pageIndex = 0;
    /**
     * Posted by requestRecords and removed when a reply broadcast arrives.
     */
    private ShowDialogRunnable timeoutTask;
    private RefreshLayout refreshLayout;

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        MaterialHeader header = findViewById(R.id.header_refresh);
        header.setColorSchemeResources(R.color.colorAccent);
        header.setProgressBackgroundColorSchemeResource(R.color.white_d);
        BallPulseFooter footer = findViewById(R.id.footer_refresh);
        // Context.getColor(int) needs API 23, so older versions keep the footer's default
        // animation color.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            footer.setAnimatingColor(getColor(R.color.colorAccent));
        }
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        adapter = new CommonAdapter<DeviceStateRecord>(activity, R.layout.uv_recycle_item, records) {
            @Override
            public void convert(ViewHolder holder, DeviceStateRecord dev, int position) {
                Date date = new Date();
                // mTime is read as seconds since the epoch, and Date needs milliseconds; for
                // example, 1,000,000 s becomes 1,000,000,000 ms.
                date.setTime(dev.mTime * 1000L);
                // The same Date is formatted twice, as hour:minute for timeText and year-month-day
                // for dateText, both in the device's default locale.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String time = format.format(date);
                holder.setText(R.id.timeText, time);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String string = dateFormat.format(date);
                holder.setText(R.id.dateText, string);
                // The record type picks the label. CANCEL and OPEN take the operator from
                // getOperatorName, END clears the operator text, and PAUSE, RESUME and CHILDLOCK
                // use fixed string resources.
                switch (dev.mType) {
                    case END:
                        holder.setText(R.id.typeText,
                                String.format(Locale.ENGLISH, activity.getString(R.string.text_sterilization_completed), dev.mDuration));
                        holder.setText(R.id.operatorText, "");
                        break;
                    case CANCEL:
                        holder.setText(R.id.typeText, activity.getString(R.string.text_mode_off));
                        holder.setText(R.id.operatorText, getOperatorName(dev));
                        break;
                    case OPEN:
                        holder.setText(R.id.typeText, activity.getString(R.string.text_opened));
                        holder.setText(R.id.operatorText, getOperatorName(dev));
                        break;
                    case PAUSE:
                        holder.setText(R.id.typeText, activity.getString(R.string.text_paused));
                        holder.setText(R.id.operatorText, R.string.text_operator_hardware);
                        break;
                    case RESUME:
                        holder.setText(R.id.typeText, activity.getString(R.string.text_uv_resume));
                        holder.setText(R.id.operatorText, R.string.text_hardware);
                        break;
                    case CHILDLOCK:
                        holder.setText(R.id.typeText, activity.getString(R.string.text_childlock));
                        holder.setText(R.id.operatorText, R.string.text_hardware);
                        break;
                    default:
                        break;
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The result arrives only as a broadcast, so nothing is returned here; the timeout is armed
     * right after sending and runs 5 seconds later unless onReceiveBroadcast removes it.
     */
    private void requestRecords() {
        Global.soLib.deviceHandle.toDeviceStateRecordGet(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, pageIndex);
        handler.postDelayed(timeoutTask, 5 * 1000);
    }

    /**
     * APP operators show the account stored on the record, HARDWARE and TIMER map to string
     * resources, and any other type yields an empty string.
     */
    private String getOperatorName(DeviceStateRecord record) {
        String name = "";
        switch (record.mOperatorType) {
            case APP:
                name = record.mAccount;
                break;
            case HARDWARE:
                name = activity.getString(R.string.text_hardware);
                break;
            case TIMER:
                name = activity.getString(R.string.text_scene_type_time);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Resetting to page 0 makes the reply take the loadIndex 0 branch, which replaces the list
     * instead of appending to it.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 0;
        requestRecords();
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestRecords();
        // The footer closes after 3000 ms even when no matching reply arrives; a matching reply
        // closes it earlier through finishLoadMore in onReceiveBroadcast.
        refreshLayout.finishLoadMore(3000);
    }

    /**
     * Selection sort in place, newest first: for each position i, find the largest mTime from i
     * onward and swap it into i. Example: times [5, 9, 7] become [9, 5, 7] and then [9, 7, 5].
     * Lists of size 0 or 1 skip the loop. This reorders Global.deviceStateRecordList itself.
     */
    private void sortByTimeDesc(List<DeviceStateRecord> deviceStateRecordList) {
        for (int i = 0; i < deviceStateRecordList.size() - 1; i++) {
            int maxIndex = i;
            for (int j = i + 1; j < deviceStateRecordList.size(); j++) {
                if (deviceStateRecordList.get(j).mTime > deviceStateRecordList.get(maxIndex).mTime) {
                    maxIndex = j;
                }
            }
            if (maxIndex != i) {
                DeviceStateRecord temp = deviceStateRecordList.get(maxIndex);
                deviceStateRecordList.set(maxIndex, deviceStateRecordList.get(i));
                deviceStateRecordList.set(i, temp);
            }
        }
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        // Must match the action added to the filter in onCreate, or the reply is never seen.
        if ("formDeviceStateRecordGet".equals(intent.getAction())) {
            ProgressDialogUtil.dismissProgressDialog();
            handler.removeCallbacks(timeoutTask);
            // Page 0 replaces the rows. A page equal to pageIndex is appended, for example
            // loadIndex 1 with pageIndex 1 appends and moves pageIndex to 2. Any other page leaves
            // records unchanged, but the redraw and empty-view check below still run. Sorting is
            // done per page, so a new page goes after the existing rows and is not merged with
            // them.
            if (Global.loadIndex == 0) {
                refreshLayout.finishRefresh();
                records.clear();
                sortByTimeDesc(Global.deviceStateRecordList);
                records.addAll(Global.deviceStateRecordList);
                // The next load-more asks for the page after the first.
                pageIndex = 1;
            } else if (Global.loadIndex == pageIndex) {
                refreshLayout.finishLoadMore();
                sortByTimeDesc(Global.deviceStateRecordList);
                records.addAll(Global.deviceStateRecordList);
                pageIndex++;
            }
            adapter.notifyDataSetChanged();
            // The empty view tracks the row count after every reply, including replies whose page
            // was not accepted.
            if (records.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uv_equipment_records);
        // The receiver is registered before the first request, so the reply broadcast cannot
        // arrive unheard.
        IntentFilter filter = new IntentFilter();
        filter.addAction("formDeviceStateRecordGet");
        registerLocalReceiver(filter);
        initViews();
        // timeoutTask must exist before requestRecords posts it, and initViews must run first so
        // that refreshLayout and adapter are set when the reply is handled.
        timeoutTask = new ShowDialogRunnable(activity);
        requestRecords();
    }

}
