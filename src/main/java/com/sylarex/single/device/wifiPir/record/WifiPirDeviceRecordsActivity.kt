/*
 * Lists a PIR device's motion and low-battery history, newest first. onCreate registers for the
 * two result broadcasts, builds the views, creates the timeout runnable and then sends the first
 * request. That order matters because requestPirHistory and the broadcast handlers null-assert the
 * runnable, the refresh layout and the adapter. Each request goes to the server through
 * wifiPirHandle for Global.editDevice and posts the timeout 5 seconds later. A success broadcast
 * sorts Global.pirHistoryInfoList in place and copies it into the list the adapter draws; either
 * result cancels the timeout and stops the spinners.
 */
package com.sylarex.single.device.wifiPir.record

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.PirHistoryInfo
import com.gl.PirState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WifiPirDeviceRecordsActivity : BaseActivity() {

    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: CommonAdapter<PirHistoryInfo>? = null
    private var timeoutTask: ShowDialogRunnable? = null
    /**
     * The adapter draws this list; each success replaces its contents entirely rather than merging
     * new rows.
     */
    private val records: MutableList<PirHistoryInfo> = ArrayList()
    private var emptyView: TextView? = null

    /**
     * Runs from onCreate and from each swipe-to-refresh, so several posts of the same timeout can
     * be pending; removeCallbacks in either result branch removes all of them.
     */
    private fun requestPirHistory() {
        Global.soLib.wifiPirHandle.toServerPirHistoryGetReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId)
        handler.postDelayed(timeoutTask!!, 5000)
    }

    override fun onReceiveBroadcast(intent: Intent) {
        super.onReceiveBroadcast(intent)
        if (intent.action != null) {
            when (intent.action) {
                "fromServerPirHistoryGetFail" -> {
                    // On failure, the refresh indicator, progress dialog and timeout are all
                    // stopped before the toast, and the current list stays as it is.
                    refreshLayout!!.isRefreshing = false
                    ProgressDialogUtil.dismissProgressDialog()
                    handler.removeCallbacks(timeoutTask!!)
                    ToastUtils.showToastByResId(activity, R.string.be_overdue_please_login)
                }
                "fromServerPirHistoryGetOk" -> {
                    refreshLayout!!.isRefreshing = false
                    ProgressDialogUtil.dismissProgressDialog()
                    handler.removeCallbacks(timeoutTask!!)
                    // Clearing before refilling makes the adapter's list match the received list
                    // exactly; an empty result shows emptyView.
                    records.clear()
                    sortByTimeDesc(Global.pirHistoryInfoList)
                    records.addAll(Global.pirHistoryInfoList)
                    adapter!!.notifyDataSetChanged()
                    if (records.size == 0) {
                        emptyView!!.visibility = View.VISIBLE
                    } else {
                        emptyView!!.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Selection sort, descending by mTime, done in place on the passed list. For times [5, 9, 7],
     * pass 0 finds 9 and swaps to [9, 5, 7], then pass 1 finds 7 and swaps to [9, 7, 5]. With 0 or
     * 1 items, size is -1 or 0 and no pass runs. The strict > keeps the first of equal times found
     * at each step.
     */
    private fun sortByTimeDesc(pirHistoryInfos: MutableList<PirHistoryInfo>) {
        var i = 0
        val size = pirHistoryInfos.size - 1
        while (i < size) {
            var j = i + 1
            var index = i
            val M = pirHistoryInfos.size
            while (j < M) {
                if (pirHistoryInfos[j].mTime > pirHistoryInfos[index].mTime) index = j
                j++
            }
            if (index != i) {
                val info = pirHistoryInfos[index]
                pirHistoryInfos[index] = pirHistoryInfos[i]
                pirHistoryInfos[i] = info
            }
            i++
        }
    }

    fun initViews() {
        val toolbar = findViewById<CommonToolbar>(R.id.toolbar)
        refreshLayout = findViewById(R.id.refreshlayout)
        refreshLayout?.setColorSchemeResources(R.color.new_color_ff9000)
        refreshLayout?.setProgressBackgroundColorSchemeResource(R.color.new_color_EAEAEA)
        refreshLayout?.setOnRefreshListener { requestPirHistory() }
        val rv = findViewById<RecyclerView>(R.id.records_ry)
        emptyView = findViewById(R.id.emptyView)
        // Each row's mTime is in seconds; it is multiplied by 1000 and split into a time line and
        // a date line. Only PEOPLE and LOWBATTERY set text on state_tv; other states set none.
        adapter = object : CommonAdapter<PirHistoryInfo>(activity, R.layout.item_pirhistory, records) {
            override fun convert(holder: ViewHolder, info: PirHistoryInfo, position: Int) {
                val date = Date()
                date.time = info.mTime * 1000L
                holder.setText(R.id.time_tv, SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date))
                holder.setText(R.id.date_tv, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date))
                when (info.mPirState) {
                    PirState.PEOPLE -> holder.setText(R.id.state_tv, activity.getString(R.string.text_people))
                    PirState.LOWBATTERY -> holder.setText(R.id.state_tv, activity.getString(R.string.text_low_battery))
                    else -> {}
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_records)
        var filter = IntentFilter()
        filter.addAction("fromServerPirHistoryGetOk")
        filter.addAction("fromServerPirHistoryGetFail")
        registerLocalReceiver(filter)
        initViews()
        timeoutTask = ShowDialogRunnable(activity)
        requestPirHistory()
    }
}
