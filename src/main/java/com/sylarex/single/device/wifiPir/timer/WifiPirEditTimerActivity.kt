/*
 * Lets a user create, edit or delete one time window of a Wi-Fi PIR device, with times held as
 * minutes since midnight and an end of 1440 or more meaning the next day. onCreate reads the edit
 * flag and admin status, listens for the three server reply actions and then builds the screen.
 * Time pickers and the weekday chooser change the fields, and updateTimeTexts keeps the end after
 * the start. Save and delete send a request, show a progress dialog and post a 5-second timeout,
 * which onReceiveBroadcast cancels when any reply arrives.
 */
package com.sylarex.single.device.wifiPir.timer

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.device.uv.timing.WeekDayChooseAty
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.TimeUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.sylarex.single.view.WifiPirTimeChooseDialog
import com.gl.ActionFullType
import com.gl.PirTimeInfo
import java.util.Locale

class WifiPirEditTimerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Posted 5000 ms after each request and removed on any reply; it is assigned in onCreate
     * before any click can post it.
     */
    private lateinit var timeoutTask: ShowDialogRunnable
    private var toolbar: CommonToolbar? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var weekView: TextView? = null
    /**
     * 0 is shown as "only once"; other values are turned into a Byte for describeWeekdaysSimple
     * and passed to and from WeekDayChooseAty under the "Week" extra.
     */
    private var week: Int = 0
    private var isAdmin = false
    private var isEdit = false
    private var timeId = 0
    /**
     * Minutes since midnight; the default end of 1440 gives a window that ends at the next
     * midnight.
     */
    private var startTime = 0
    private var endTime = 24 * 60
    /**
     * Hour and minute parts are used for display and to preselect the pickers; endHour is the hour
     * within its own day.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Only loadEditInfo changes this, and only initViews reads it; the default true matches the
     * default end of 1440.
     */
    private var isNextDay = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aty_wifi_pir_timer_edit)
        isEdit = intent.getBooleanExtra("isEdit", false)
        // Admin status decides whether the screen can be edited, and saveTimerInfo checks it
        // again.
        isAdmin = Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)
        timeoutTask = ShowDialogRunnable(activity)
        val filter = IntentFilter()
        filter.addAction("fromServerPirInfoActOk")
        filter.addAction("fromServerPirInfoActFail")
        filter.addAction("fromServerPirInfoActFull")
        // Server replies come back as these actions and are handled in onReceiveBroadcast.
        registerLocalReceiver(filter)
        // Must run after isEdit and isAdmin are set, because initViews reads both.
        initViews()
    }

    override fun onReceiveBroadcast(intent: Intent) {
        super.onReceiveBroadcast(intent)
        // Any reply ends the wait, so the timeout task is removed and cannot fire after the answer
        // has arrived.
        ProgressDialogUtil.dismissProgressDialog()
        handler.removeCallbacks(timeoutTask)
        intent.action?.let {
            when (it) {
                "fromServerPirInfoActOk" -> {
                    // Replies to "get" and "test" are ignored; any other action, such as insert,
                    // update or delete, confirms success and closes the screen.
                    when (intent.getStringExtra("action")) {
                        "get", "test" -> {
                        }

                        else -> {
                            ToastUtils.showToastByResId(activity, R.string.text_setting_success)
                            finish()
                        }
                    }
                }

                "fromServerPirInfoActFull" -> {
                    // The device refused to add the timer because it is full; the screen stays
                    // open.
                    ToastUtils.showToastByResId(activity, R.string.text_add_timer_full)
                }

                "fromServerPirInfoActFail" -> {
                    ToastUtils.showToastByResId(activity, R.string.text_setting_fail)
                }
            }
        }
    }

    fun loadEditInfo() {
        // The caller must fill Global.editPirTimeInfo before opening in edit mode. Example: an
        // mTimeEnd of 1530 gives isNextDay true.
        val curEditInfo = Global.editPirTimeInfo
        timeId = curEditInfo.mTimeId
        startTime = curEditInfo.mTimeStart
        endTime = curEditInfo.mTimeEnd
        week = curEditInfo.mWeek
        isNextDay = endTime >= 24 * 60
    }

    fun initViews() {
        toolbar = findViewById(R.id.set_timing_toolbar)
        val timingStartCv = findViewById<CardView>(R.id.timer_start_time_cv)
        val timingEndCv = findViewById<CardView>(R.id.timer_end_time_cv)
        val repeatCv = findViewById<CardView>(R.id.timer_repeat_time_cv)

        startTimeView = findViewById(R.id.timer_start_time_tv)
        endTimeView = findViewById(R.id.timer_end_time_tv)
        weekView = findViewById(R.id.timer_repeat_time_tv)
        // Non-admins get no click listeners, so the cards are read-only.
        if (isAdmin) {
            toolbar?.setRightTextVisible(true)
            timingStartCv.setOnClickListener(this)
            timingEndCv.setOnClickListener(this)
            repeatCv.setOnClickListener(this)
            findViewById<View>(R.id.del_btn).visibility = View.VISIBLE
            findViewById<View>(R.id.del_btn).setOnClickListener(this)
        } else {
            toolbar?.setRightTextVisible(false)
            findViewById<View>(R.id.del_btn).visibility = View.GONE
        }
        // Registered for every user; saveTimerInfo rejects non-admins.
        toolbar?.setRightClick {
            saveTimerInfo()
        }
        if (isEdit) {
            toolbar?.setMainTitle(R.string.text_edit_timer)
            loadEditInfo()
            findViewById<View>(R.id.del_btn).visibility = View.VISIBLE
        } else {
            // Delete only applies to an existing timer.
            findViewById<View>(R.id.del_btn).visibility = View.GONE
        }
        // Example: a startTime of 510 gives 08:30.
        startHour = startTime / 60
        startMinute = startTime % 60

        // Example: the default endTime of 1440 gives 00:00 with the next-day suffix.
        endHour = if (isNextDay) {
            endTime / 60 - 24
        } else {
            endTime / 60
        }
        endMinute = endTime % 60
        val showStarHour = String.format(Locale.ENGLISH, "%02d", startHour)
        val showStarMin = String.format(Locale.ENGLISH, "%02d", startMinute)
        startTimeView?.text = "${showStarHour}:${showStarMin}"
        val showEndHour = String.format(Locale.ENGLISH, "%02d", endHour)
        val showEndMin = String.format(Locale.ENGLISH, "%02d", endMinute)
        val showText = StringBuilder()
        showText.append("${showEndHour}:${showEndMin}")
        if (isNextDay) {
            showText.append("(${activity.getString(R.string.text_next_day)})")
        }
        endTimeView?.text = showText.toString()
        if (week == 0) {
            weekView?.text = getString(R.string.text_only_once)
        } else {
            weekView?.text = TimeUtils.describeWeekdaysSimple(week.toByte(), activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used for the repeat card; a cancelled chooser leaves week
        // unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            week = data!!.getIntExtra("Week", 0)
            if (week == 0) {
                weekView!!.text = getString(R.string.text_only_once)
            } else {
                weekView!!.text = TimeUtils.describeWeekdaysSimple(week.toByte(), activity)
            }
        }
    }

    private fun saveTimerInfo() {
        if (!isAdmin) {
            ToastUtils.showToast(activity, getString(R.string.text_user_not_admin))
            return
        }
        // timeId is 0 for a new timer, otherwise the id of the edited one.
        val sendInfo = PirTimeInfo(timeId, startTime, endTime, week, true)
        Global.soLib.wifiPirHandle.toServerPirInfoActReq(
            Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
            if (isEdit) ActionFullType.UPDATE else ActionFullType.INSERT, sendInfo
        )
        ProgressDialogUtil.showProgressDialog(activity)
        // If no reply arrives within 5 seconds, timeoutTask runs while the progress dialog is
        // still up.
        handler.postDelayed(timeoutTask, 5000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.timer_start_time_cv -> {
                val chooseDialog = WifiPirTimeChooseDialog(activity) { hour, min ->
                    startHour = hour
                    startMinute = min
                    // After storing the new start, updateTimeTexts moves endTime so it stays after
                    // it.
                    startTime = startHour * 60 + startMinute
                    updateTimeTexts()
                }
                chooseDialog.showDialog()
                // Preselects the current value after the dialog is shown.
                chooseDialog.setSelectItem(startHour, startMinute)
            }

            R.id.timer_end_time_cv -> {
                val chooseDialog = WifiPirTimeChooseDialog(activity) { hour, min ->
                    endHour = hour
                    endMinute = min
                    // The picker gives a time within one day, from 0 to 1439; updateTimeTexts adds
                    // a day when needed.
                    endTime = endHour * 60 + endMinute
                    updateTimeTexts()
                }
                chooseDialog.showDialog()
                chooseDialog.setSelectItem(endHour, endMinute)
            }

            R.id.timer_repeat_time_cv -> {
                val intent = Intent(activity, WeekDayChooseAty::class.java)
                intent.putExtra("Week", week)
                startActivityForResult(intent, 101)
            }

            R.id.del_btn -> {
                // Delete sends the stored Global.editPirTimeInfo, not any unsaved changes made on
                // this screen.
                Global.soLib.wifiPirHandle.toServerPirInfoActReq(
                    Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                    ActionFullType.DELETE, Global.editPirTimeInfo
                )
                ProgressDialogUtil.showProgressDialog(activity)
                handler.postDelayed(timeoutTask, 5000)
            }
        }
    }

    private fun updateTimeTexts() {
        // Example: start 1320 (22:00) and end picked as 360 (06:00) gives 360 ≤ 1320, so end
        // becomes 1800, shown as next day. An equal start and end gives a full 24-hour window.
        if (endTime <= startTime) {//如果结束时间不晚于开始时间
            endTime += 24 * 60
        } else {
            // Example: start moved from 1320 to 60 while end is 1800; the gap of 1740 is more than
            // a day, so end drops back to 360 on the same day.
            if (endTime - startTime > 24 * 60) {
                endTime -= 24 * 60
            }
        }
        val showStarHour = String.format(Locale.ENGLISH, "%02d", startHour)
        val showStarMin = String.format(Locale.ENGLISH, "%02d", startMinute)
        startTimeView!!.text = "${showStarHour}:${showStarMin}"
        val showEndHour = String.format(Locale.ENGLISH, "%02d", endHour)
        val showEndMin = String.format(Locale.ENGLISH, "%02d", endMinute)
        val showText = StringBuilder()
        showText.append("${showEndHour}:${showEndMin}")
        // The next-day suffix comes from the normalized endTime, not from isNextDay.
        if (endTime >= 24 * 60) {
            showText.append("(${activity.getString(R.string.text_next_day)})")
        }
        endTimeView!!.text = showText.toString()
    }


}
