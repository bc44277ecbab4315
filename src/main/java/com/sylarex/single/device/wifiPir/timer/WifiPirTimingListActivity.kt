/*
 * Lists the timer periods of the device in Global.editDevice for the current home, fetched through
 * Global.soLib.wifiPirHandle, and lets the home admin switch them on or off or open them in
 * WifiPirEditTimerActivity. A GET request goes out at startup and on every pull-to-refresh, and
 * the answer arrives as a local broadcast. The handler copies Global.priTimeInfoList into
 * timeInfoList, which PirTimeAdapter renders under a footer wrapper. Toggling a switch sends an
 * UPDATE, shows a progress dialog and arms a 5-second timeout task, and any reply closes the
 * dialog, cancels that task and leads to a fresh GET.
 */
package com.sylarex.single.device.wifiPir.timer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.adapter.wapper.HeaderAndFooterWrapper
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.interfaceimp.GestureTouchListener
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.TimeUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.ActionFullType
import com.gl.PirTimeInfo
import com.google.gson.Gson
import java.util.Locale

class WifiPirTimingListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private var toolbar: CommonToolbar? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * The same list object is handed to PirTimeAdapter, so it is cleared and refilled in place
     * rather than replaced. Adapter positions 0 to size-1 are timers, and position size is the
     * footer row.
     */
    private val timeInfoList = ArrayList<PirTimeInfo>()
    private var headerFooterAdapter: HeaderAndFooterWrapper<*>? = null
    /**
     * This is read once in onCreate and gates adding, editing and toggling for the life of the
     * activity.
     */
    private var isHomeAdmin = false
    /**
     * This is posted 5000 ms after an UPDATE request and removed by whichever broadcast arrives
     * first.
     */
    private var timeoutTask: ShowDialogRunnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_pir_timing_list)

        val filter = IntentFilter()
        filter.addAction("fromServerPirInfoActOk")
        filter.addAction("fromServerPirInfoActFail")
        // The receiver is registered before initViews sends the first GET, so that reply can be
        // handled.
        registerLocalReceiver(filter)

        isHomeAdmin = Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)

        initViews()
        toolbar!!.setMainTitle(activity.getString(R.string.text_timing))

        timeoutTask = ShowDialogRunnable(activity)
    }

    override fun onReceiveBroadcast(intent: Intent) {
        Log.e("WifiPirTimingListAct", "onMyReceive: ${intent.action}")
        // Every reply, success or failure, closes the progress dialog and cancels the pending
        // timeout, whatever request it answers.
        ProgressDialogUtil.dismissProgressDialog()
        handler.removeCallbacks(timeoutTask!!)
        when (intent.action) {
            "fromServerPirInfoActOk" -> {
                refreshLayout!!.isRefreshing = false
                // Only a "get" reply replaces the list. Any other successful action, such as the
                // UPDATE from a toggle, is answered with a new GET, so the rows are always
                // reloaded from the server copy.
                if (intent.getStringExtra("action") == "get") {
                    timeInfoList.clear()
                    timeInfoList.addAll(Global.priTimeInfoList)
                    headerFooterAdapter!!.notifyDataSetChanged()
                    // An empty list hides the RecyclerView, and with it the footer add row, so the
                    // toolbar button is then the way to add a timer.
                    if (timeInfoList.size == 0) {
                        recyclerView!!.visibility = View.GONE
                        findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.emptyView).visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE
                    }
                } else {
                    Global.soLib.wifiPirHandle.toServerPirInfoActReq(
                        Global.homeInfo.mHomeId,
                        Global.editDevice.mDeviceId,
                        ActionFullType.GET,
                        PirTimeInfo(0, 0, 0, 0, false)
                    )
                }
            }
            "fromServerPirInfoActFail" -> {
                ToastUtils.showToastByResId(activity, R.string.text_setting_fail)
                // The list is fetched again, so a switch flipped before the failed request shows
                // and sends what the server holds.
                onRefresh()
            }
        }
    }

    fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        refreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.list_recycle)
        recyclerView?.layoutManager = LinearLayoutManager(activity)

        refreshLayout?.setColorSchemeResources(R.color.main_color)

        // The wrapper places the inflated footer view after the last timer row.
        headerFooterAdapter = HeaderAndFooterWrapper(PirTimeAdapter(activity, timeInfoList))
        val v = LayoutInflater.from(activity).inflate(R.layout.foot_add_view, recyclerView, false)
        headerFooterAdapter?.let { it.addFootView(v) }
        recyclerView?.adapter = headerFooterAdapter

        refreshLayout?.setOnRefreshListener(this)

        recyclerView?.addOnItemTouchListener(
            GestureTouchListener(
                GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        // Taps are resolved per row by position instead of through click listeners
                        // on the item views. A tap between rows finds no child, so nothing
                        // happens, yet the event is still consumed.
                        val view = recyclerView?.findChildViewUnder(e.x, e.y)
                        view?.let {
                            val pos = recyclerView?.getChildAdapterPosition(it)
                            // The footer row sits after the last timer and opens a new one
                            if (pos != null && pos == timeInfoList.size) {
                                if (isHomeAdmin) {
                                    startTimerEditor(pos, false)
                                } else {
                                    ToastUtils.showToast(activity, getString(R.string.text_home_admin_cannot_setting))
                                }
                            } else {
                                val s = it.findViewById<View>(R.id.timeSwitch)
                                // The switch's enabled state follows the admin flag, and it is set
                                // again on each tap.
                                s.isEnabled = isHomeAdmin
                                // Taps left of the switch edit the timer, taps on it toggle it
                                if (e.x.toInt() < s.x) {
                                    if (isHomeAdmin && pos != null) {
                                        startTimerEditor(pos, true)
                                    }
                                } else {
                                    if (isHomeAdmin) {
                                        // mRunFlag is flipped on the shared list object before the
                                        // server answers. For example, a timer showing on is sent
                                        // as off. If the request fails, the refresh in the failure
                                        // branch restores the server value.
                                        val timeInfo = timeInfoList[pos!!]
                                        if (timeInfo.mRunFlag) {
                                            timeInfo.mRunFlag = false
                                        } else {
                                            timeInfo.mRunFlag = true
                                        }
                                        Global.soLib.wifiPirHandle.toServerPirInfoActReq(
                                            Global.homeInfo.mHomeId,
                                            Global.editDevice.mDeviceId,
                                            ActionFullType.UPDATE,
                                            timeInfo
                                        )
                                        ProgressDialogUtil.showCancellableProgressDialog(activity, true)
                                        // The timeout runs only if no broadcast arrives within 5
                                        // seconds to remove it.
                                        handler.postDelayed(timeoutTask!!, 5000)
                                    } else {
                                        ToastUtils.showToastByResId(activity, R.string.text_home_admin_cannot_setting)
                                    }
                                }
                            }
                        }
                        return true
                    }
                })
            )
        )
        toolbar?.setRightClick(object : CommonToolbar.RightListener {
            override fun rightClick() {
                if (isHomeAdmin) {
                    // Position 0 is passed only to fill the parameter; with isEdit false it is not
                    // read, and Global.editPirTimeInfo is left unchanged.
                    startTimerEditor(0, false)
                } else {
                    ToastUtils.showToast(activity, getString(R.string.text_home_admin_cannot_setting))
                }
            }
        })

        // The initial load uses the same all-zero, not-running PirTimeInfo that every GET in this
        // class sends.
        Global.soLib.wifiPirHandle.toServerPirInfoActReq(
            Global.homeInfo.mHomeId,
            Global.editDevice.mDeviceId,
            ActionFullType.GET,
            PirTimeInfo(0, 0, 0, 0, false)
        )
    }

    /**
     * For edits, the chosen timer object is passed through Global.editPirTimeInfo rather than as
     * an intent extra, and "isEdit" tells the editor to use it.
     */
    private fun startTimerEditor(position: Int, isEdit: Boolean) {
        val intent = Intent(activity, WifiPirEditTimerActivity::class.java)
        if (isEdit) {
            intent.putExtra("isEdit", true)
            Global.editPirTimeInfo = timeInfoList[position]
        }
        startActivity(intent)
    }

    override fun onRefresh() {
        Global.soLib.wifiPirHandle.toServerPirInfoActReq(
            Global.homeInfo.mHomeId,
            Global.editDevice.mDeviceId,
            ActionFullType.GET,
            PirTimeInfo(0, 0, 0, 0, false)
        )
        // The spinner is cleared after 3000 ms even when no reply comes, and a
        // "fromServerPirInfoActOk" reply clears it sooner. Each refresh posts its own runnable,
        // and none of them is removed.
        handler.postDelayed(object : Runnable {
            override fun run() {
                refreshLayout!!.isRefreshing = false
            }
        }, 3000)
    }


    /**
     * This is an inner class, so binding can use the activity's context and strings.
     */
    inner class PirTimeAdapter(context: Context, dataList: List<PirTimeInfo>) :
        CommonAdapter<PirTimeInfo>(context, R.layout.item_plug_timer_view, dataList) {
        override fun convert(holder: ViewHolder?, info: PirTimeInfo, position: Int) {
            Log.e("WifiPirTimingListAct", "convert: ${Gson().toJson(info)}")
            // When the weekday description is empty, the row shows the "never" text instead.
            val weeksRepeat = TimeUtils.describeWeekdays(info.mWeek.toByte(), activity)
            if (weeksRepeat != "") {
                holder?.setText(R.id.timer_week_text, weeksRepeat)
            } else {
                holder?.setText(
                    R.id.timer_week_text, getString(R.string.text_never)
                )
            }
            // Times are minutes from midnight. For example, mTimeStart 1320 gives 22:00.
            var mTimeStart = info.mTimeStart.toInt()
            val starHour = mTimeStart / 60
            val startMinute = mTimeStart % 60
            var mTimeEnd = info.mTimeEnd.toInt()
            // End times of a day or more mean the period ends on the next day
            val isNextDay = mTimeEnd >= (24 * 60)
            var endHour = (mTimeEnd / 60)
            if (isNextDay) {
                endHour -= 24
            }
            val endMinute = mTimeEnd % 60
            val builder = StringBuilder()
            builder.append(String.format(Locale.ENGLISH, "%02d", starHour))
                .append(":")
                .append(String.format(Locale.ENGLISH, "%02d", startMinute))
                .append("~")
                .append(String.format(Locale.ENGLISH, "%02d", endHour))
                .append(":")
                .append(String.format(Locale.ENGLISH, "%02d", endMinute))
            if (isNextDay) {
                builder.append("(")
                    .append(activity.getString(R.string.text_next_day))
                    .append(")")
            }
            holder?.setText(R.id.timer_description_text, builder.toString())
            // The switch is set on every bind, so a recycled view never keeps another row's
            // checked state.
            if (info.mRunFlag) {
                (holder?.getView<View>(R.id.timeSwitch) as Switch).isChecked = true
            } else {
                (holder?.getView<View>(R.id.timeSwitch) as Switch).isChecked = false
            }
        }
    }
}
