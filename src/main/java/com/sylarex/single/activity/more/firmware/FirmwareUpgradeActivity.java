/*
 * Lists the home's SYLAREX devices whose stored current firmware is lower than the latest, and
 * opens FirmwareGoUpdateActivity for a chosen one. loadUpdateList fills the shared updateList that
 * the adapter displays and switches between the list and an empty view. It runs at creation, on
 * pull-to-refresh and when the update screen returns RESULT_OK. Tapping a row stores its entry in
 * Global.updateDeviceInfo, which the update screen reads, before starting it with request code 10.
 */
package com.sylarex.single.activity.more.firmware;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.bean.UpdateDevInfo;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.utils.GatherUtil;
import com.sylarex.single.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.SylarexType;
import com.gl.GlDevStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件升级界面
 */
public class FirmwareUpgradeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<UpdateDevInfo> updateList = new ArrayList<>();
    private UpdateDevAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Sends a "check" request for every SYLAREX device and then, without waiting for replies,
     * builds the list from the state that is already stored. Results from these checks appear on a
     * later load.
     */
    private void loadUpdateList() {
        List<DeviceInfo> allDevs = Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId);
        ArrayList<DeviceInfo> sylarexDevs = new ArrayList<>();
        for (DeviceInfo dev : allDevs) {
            if (dev.mMainType == DeviceMainType.SYLAREX) {
                sylarexDevs.add(dev);
                Global.soLib.deviceHandle.deviceFirmwareUpdateReq(Global.homeInfo.mHomeId, dev.mDeviceId, "check");
            }
        }
        // Cleared before refilling so that repeated loads do not duplicate entries.
        updateList.clear();
        Log.e("FirmwareUpdateActivity", "getUpdataList: ---------------------->" );
        GlDevStateInfo mStateInfo;
        for (DeviceInfo dev : sylarexDevs) {
            mStateInfo = Global.soLib.deviceHandle.getGLDeviceStateInfo(Global.homeInfo.mHomeId, dev.mDeviceId);
            if (GatherUtil.isVersionLower(mStateInfo.mCurVer, mStateInfo.mLatestVer)) {
                UpdateDevInfo info = new UpdateDevInfo(dev, mStateInfo.mCurVer, mStateInfo.mLatestVer);
                updateList.add(info);
            }
        }
        // The adapter is notified only when entries remain; when none do, the recycler is hidden
        // and the empty layout shown instead.
        if (updateList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_upgrade);
        initViews();
    }

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.common_toolbar);
        emptyLayout = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme);

        // The adapter and views are assigned here, before loadUpdateList runs at the end of this
        // method, because loadUpdateList uses them.
        adapter = new UpdateDevAdapter(updateList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemSelected(View view, int position) {
                // The position indexes updateList, which matches the adapter's data because both
                // share the list.
                Global.updateDeviceInfo = updateList.get(position);
                Intent intent = new Intent(activity, FirmwareGoUpdateActivity.class);
                // Request code 10 is the value checked in onActivityResult.
                startActivityForResult(intent, 10);
            }
        }));
        refreshLayout.setOnRefreshListener(this);

        loadUpdateList();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed update reloads the list; cancel or failure returns without RESULT_OK
        // and leaves it as is.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            loadUpdateList();
        }
    }

    @Override
    public void onRefresh() {
        loadUpdateList();
        // loadUpdateList returns at once, so the spinner is simply stopped after a fixed 2 * 1000
        // = 2,000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2 * 1000);
    }

    /**
     * Binds each UpdateDevInfo to a row showing the device name, the formatted current and latest
     * versions, and an icon.
     */
    class UpdateDevAdapter extends CommonAdapter<UpdateDevInfo> {

        public UpdateDevAdapter(List<UpdateDevInfo> datas) {
            super(FirmwareUpgradeActivity.this.activity, R.layout.item_firmware_update_device, datas);
        }

        @Override
        public void convert(ViewHolder holder, UpdateDevInfo updateDevInfo, int position) {
            DeviceInfo deveInfo = updateDevInfo.updateDev;
            holder.setText(R.id.devName, deveInfo.mName);
            // Each format string takes the version text as its single argument.
            String curVerStr = String.format(activity.getString(R.string.current_version_format), updateDevInfo.curVer);
            holder.setText(R.id.text_dev_type, curVerStr);
            String aimVerStr = String.format(activity.getString(R.string.latest_version_format), updateDevInfo.lastVer);
            holder.setText(R.id.text_update, aimVerStr);
            // mSubType must be a valid ordinal of SylarexType, or the values() lookup throws.
            SylarexType sylarexType = SylarexType.values()[deveInfo.mSubType];
            // The same drawable is used for every device, whatever its sub type.
            int iconId = R.drawable.image_pir_detector;
            holder.setBackgroundRes(R.id.icon, iconId);
        }
    }
}
