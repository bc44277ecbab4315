/*
 * Shows a paged list of history records for the device in Global.editDevice, and the Intent extra
 * "Type" picks both the record kind and the title. onCreate builds the views, then asks for page
 * 1. Pull-to-refresh reloads page 1, and load-more asks for the page after the last one that
 * loaded. Each server reply clears the list or adds to the shared histories list that backs the
 * adapter. The adapter turns each record into a date/time text and a description text.
 */
package com.sylarex.single.device.wifiLock.record

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertMapper
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockHistory
import com.gl.WifiDoorLockHistoryType.*
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.ArrayList
import java.util.Locale

/**
 * WIFI门锁记录页面，记录类型由 Intent 的 "Type" 决定。
 */
class WifiLockRecordActivity : BaseActivity() {
    /**
     * Record type sent with every request, and also the key for accepting a reply: replies whose
     * reqType differs are ignored.
     */
    private var type = 0
    private var toolbar: CommonToolbar? = null
    private var refreshLayout: RefreshLayout? = null
    private var emptyView: CardView? = null
    /**
     * Backing list shared with the adapter by reference, so changes here show after
     * notifyDataSetChanged.
     */
    private val histories: MutableList<WifiDoorLockHistory> = ArrayList()
    private var adapter: CommonAdapter<WifiDoorLockHistory>? = null
    /**
     * Last page that loaded successfully; load-more asks for page + 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_lock_record)
        type = intent.getIntExtra("Type", 0)
        // Must run before loadHistory, because the reply callback dereferences refreshLayout and
        // adapter with !!.
        initViews()
        //设置标题
        if (type == 0) {
            toolbar!!.setMainTitle(R.string.n1301_11_noteTitle_0)
        } else {
            toolbar!!.setMainTitle(R.string.n1301_12_noteTitle_1)
        }
        emptyView!!.setVisibility(View.GONE)
        loadHistory(1)
    }

    /**
     * The page argument is captured by the callback, so each reply finishes the indicator that
     * started it: refresh for page 1, load-more for any other page.
     */
    private fun loadHistory(page: Int) {
        WifiDoorLockHelper.share()
            .toServerLockHistoryGetReq(
                Global.homeInfo.mHomeId,
                Global.editDevice.mDeviceId,
                type,
                page,
                object : WifiDoorLockHelper.ServerLockHistoryGetResp {
                    override fun onResult(s: String?, i: Int, stateType: StateType, reqType: Int, r: ArrayList<WifiDoorLockHistory>?) {
                        // Drops replies for a different record type.
                        if (reqType == type) {
                            if (page == 1) {
                                refreshLayout!!.finishRefresh()
                            } else {
                                refreshLayout!!.finishLoadMore()
                            }
                            if (stateType == StateType.OK) {
                                // A successful reply with a null list only stops the indicator and
                                // leaves the list and page unchanged.
                                if (r != null) {
                                    // page moves forward only on success, so a failed load-more
                                    // from page 3 asks for page 4 again next time.
                                    this@WifiLockRecordActivity.page = page
                                    // Page 1 replaces the list and later pages add to it, so a
                                    // refresh drops everything loaded before.
                                    if (page == 1) {
                                        histories.clear()
                                    }
                                    histories.addAll(r)
                                    adapter!!.notifyDataSetChanged()
                                    // The empty view tracks the whole list, not just this reply,
                                    // so an empty later page keeps the earlier rows on screen.
                                    if (histories.size == 0) {
                                        emptyView!!.setVisibility(View.VISIBLE)
                                    } else {
                                        emptyView!!.setVisibility(View.GONE)
                                    }
                                }
                            } else {
                                // On failure the list stays as it was; only a toast reports the
                                // state.
                                ToastUtils.showStateToast(this@WifiLockRecordActivity, stateType)
                            }
                        }
                    }
                }
            )
    }

    fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        refreshLayout = findViewById<View>(R.id.srf_refresh_layout) as RefreshLayout?
        val header = findViewById<View>(R.id.header) as MaterialHeader
        header.setColorSchemeResources(R.color.text_color_blue)
        header.setProgressBackgroundColorSchemeResource(R.color.white)
        (findViewById<View>(R.id.footer) as BallPulseFooter).let {
            // getColor(int) on Context needs API 23, so older devices keep the footer's default
            // animating color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setAnimatingColor(getColor(R.color.text_color_blue))
            }
        }
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadHistory(1)
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Example: after pages 1 and 2 have loaded, this asks for page 3.
                loadHistory(page + 1)
            }
        })

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        emptyView = findViewById(R.id.send_empty_view)

        adapter = object : CommonAdapter<WifiDoorLockHistory>(
            this,
            R.layout.item_wifi_lock_record,
            histories
        ) {
            override fun convert(holder: ViewHolder, item: WifiDoorLockHistory, position: Int) {
                // Stays the unknown-type text for any history type the when does not list.
                var openType: String = getString(R.string.wifi_lock_unknown_type)
                // Only FINGERPRINT, NORMAL_PWD, TEMP_PWD and CARD set this from item.value; every
                // other branch gives 0, which hides the index line.
                val pwdIndex: Int
                // mTime 格式为 yyyyMMddHHmmss
                val time = (item.mTime.substring(8, 10)) + ":" + (item.mTime.substring(
                    10,
                    12
                )) + ":" + (item.mTime.substring(12, 14))
                // Date is characters 0–4, 4–6 and 6–8 joined with dashes, and the time above is
                // 8–10, 10–12 and 12–14 joined with colons. An mTime shorter than 14 characters
                // makes substring throw.
                val date = (item.mTime.substring(0, 4)) + "-" + (item.mTime.substring(
                    4,
                    6
                )) + "-" + (item.mTime.substring(6, 8))

                pwdIndex = when (item.mHistoryType) {
                    HIJACK -> {
                        openType = getString(R.string.wifi_lock_hijack_alarm)
                        0
                    }
                    DOOR_BELL -> {
                        openType = getString(R.string.wifi_lock_doorbell_rang)
                        0
                    }
                    POWER_ENUM -> {
                        openType = getString(R.string.n1301_2_quantity_0) + ": "
                        // Maps level codes 0–3 to their labels; any other value shows the
                        // unknown-type text after the prefix.
                        openType += when (item.value) {
                            0 -> {
                                getString(R.string.n1301_22_power_3)
                            }
                            1 -> {
                                getString(R.string.n1301_20_power_1)
                            }
                            2 -> {
                                getString(R.string.n1301_19_power_0)
                            }
                            3 -> {
                                getString(R.string.n1301_3_quantity_1)
                            }
                            else -> getString(R.string.wifi_lock_unknown_type)
                        }
                        0
                    }
                    POWER_PERCENT -> {
                        openType = getString(R.string.n1301_2_quantity_0) + ": "
                        // Example: value 80 gives the battery prefix followed by "80%".
                        openType += item.value.toString() + "%"
                        0
                    }
                    APP -> {
                        openType = getString(R.string.wifi_lock_unlock_app)
                        0
                    }
                    FINGERPRINT -> {
                        openType = getString(R.string.wifi_lock_unlock_finger_print)
                        item.value
                    }
                    NORMAL_PWD -> {
                        openType = getString(R.string.wifi_lock_unlock_normal_password)
                        item.value
                    }
                    TEMP_PWD -> {
                        openType = getString(R.string.wifi_lock_unlock_temp_password)
                        item.value
                    }
                    ALARM -> {
                        // The label resource comes from the record's alarm type through
                        // WifiDoorLockAlertMapper.
                        openType = getString(WifiDoorLockAlertMapper.getAlarmTypeLabelRes(item.mAlarmType))
                        0
                    }
                    DYNAMIC_PWD -> {
                        openType = getString(R.string.wifi_lock_unlock_dynamic_password)
                        0
                    }
                    CARD -> {
                        openType = getString(R.string.wifi_lock_unlock_card)
                        item.value
                    }
                    KEY -> {
                        openType = getString(R.string.wifi_lock_unlock_key)
                        0
                    }
                    UNKNOW -> {
                        openType = getString(R.string.wifi_lock_unknown_type)
                        0
                    }
                    else -> 0
                }
                if (item.account != "") {
                    // trimIndent drops the blank first and last lines and the five-space indent,
                    // so this appends a line break, then the label, a colon and the account.
                    openType += "\n     \n     ${getString(R.string.n1301_9_info_2)}: ${item.account}\n     ".trimIndent()
                }
                // A stored index of 0 for an unlock type is treated as no index and is not shown.
                if (pwdIndex != 0) {
                    // The index is zero-padded to three digits, so 7 shows as "007"; values of
                    // 1000 or more print in full.
                    openType += "\n     \n     ${getString(R.string.n1301_21_pwdIndex)}: ${
                        String.format(
                            Locale.getDefault(),
                            "%03d",
                            pwdIndex
                        )
                    }\n     ".trimIndent()
                }
                // mType 0 puts the date/time in the time view and the description in the info
                // view; any other mType swaps them.
                if (item.mType == 0) {
                    holder.setText(R.id.time, "$date $time")
                    holder.setText(R.id.info, openType)
                } else {
                    holder.setText(R.id.time, openType)
                    holder.setText(R.id.info, "$date $time")
                }
            }
        }

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
    }
}
