/*
 * Shows modal dialogs for Wi-Fi door lock events that WifiDoorLockHelper reports to this delegate:
 * alarms and doorbell rings as a dialog with one button, and unlock requests as a yes/no dialog
 * with a countdown. Only one dialog slot is shared by both kinds, so a new event is ignored while
 * any dialog is open, and each close path must clear that slot. attachActivity must run before
 * callbacks arrive, because every dialog is inflated and built from the attached Activity. A push
 * payload parked in pendingAlert is replayed through the same alarm path once a home, a device
 * digest and a login are all present.
 */
package com.sylarex.single.device.wifiLock.alarm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sylarex.single.data.Global
import com.sylarex.single.push.PushMessageBody
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.gl.StateType
import com.gl.WifiDoorLockAlarmType
import com.gl.WifiDoorLockAlertType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockMember
import com.sylarex.single.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * 门锁告警管理器（全局单例）。
 */
class WifiDoorLockAlertManager private constructor() : WifiDoorLockHelper.Delegate {

    /**
     * Set only by attachActivity; the dialog code dereferences it with `!!`, so a callback that
     * arrives before any attach fails instead of showing.
     */
    private var activity: Activity? = null

    /**
     * Leaves pendingAlert untouched when homeId or md5 is null or nobody is logged in, so a later
     * call can still replay it. Otherwise pendingAlert is cleared after the call, even if an open
     * dialog made onDoorLockMessageAlert return early.
     */
    fun showPendingAlert() {
        pendingAlert?.takeIf { it.eventInfo.homeId != null }?.let {
            val eventInfo = it.eventInfo
            if (eventInfo.md5 != null && Global.soLib.userHandle.hasLogin()) {
                val homeId = eventInfo.homeId
                var devId = 0
                // Devices are matched by md5, ignoring case, and the loop has no break, so the
                // last match wins; with no match devId stays 0.
                for (devInfo in Global.soLib.deviceHandle.getDeviceListAll(homeId!!)) {
                    if (devInfo.md5.equals(eventInfo.md5, ignoreCase = true)) {
                        devId = devInfo.deviceId
                    }
                }
                // For example, type "doorAlarm" with alarmCode 8 becomes DOOR_ALARM with
                // ANTI_PRYING, and the dialog title then uses the prying label.
                val alertType = WifiDoorLockAlertMapper.alertTypeFromName(it.type)
                val alarmType = WifiDoorLockAlertMapper.alarmTypeFromIndex(eventInfo.alarmCode)
                onDoorLockMessageAlert(homeId, devId, alertType, alarmType, eventInfo.value, eventInfo.time)
                pendingAlert = null
            }
        }
    }

    /**
     * Registering as the helper's delegate routes every later lock callback to this instance; the
     * pending replay runs after the activity is stored because it builds a dialog.
     */
    fun attachActivity(activity: Activity) {
        this.activity = activity
        WifiDoorLockHelper.share().delegate = this
        showPendingAlert()
    }

    override fun onDoorLockMessageAlert(
        homeId: String,
        devId: Int,
        alertType: WifiDoorLockAlertType,
        alarmType: WifiDoorLockAlarmType,
        alertValue: String,
        time: Long,
    ) {
        // Events that arrive while a dialog is open are dropped, not queued.
        if (alertDialog != null) {
            return
        }
        // This dialog is no unlock prompt, so no hide request may close it.
        unlockHomeId = ""
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_time_layout, null)
        val titleView: TextView = contentView.findViewById(R.id.title)
        val iconView: ImageView = contentView.findViewById(R.id.icon)
        val messageView: TextView = contentView.findViewById(R.id.message)
        // Names default to empty text when the id is not found in the current device or home list.
        var devName = ""
        for (devInfo in Global.soLib.deviceHandle.getDeviceListAll(homeId)) {
            if (devId == devInfo.deviceId) {
                devName = devInfo.name
                break
            }
        }
        var homeName = ""
        for (houseEntity in Global.soLib.homeHandle.getHomeList()) {
            if (homeId == houseEntity.homeId) {
                homeName = houseEntity.name
                break
            }
        }
        // time is epoch milliseconds, shown as month.day hour:minute in the default time zone.
        val formatter = SimpleDateFormat("MM.dd HH:mm", Locale.ENGLISH)
        val dateTime = formatter.format(Date(time))
        var message = String.format(
            "%s: %s\n%s: %s\n",
            activity!!.getString(R.string.text_device),
            devName,
            activity!!.getString(R.string.text_from_home),
            homeName
        )
        // Types outside these three keep the title and icon from the layout.
        when (alertType) {
            WifiDoorLockAlertType.DOOR_BELL -> {
                titleView.setText(R.string.text_door_ring)
                iconView.setImageResource(R.drawable.door_ring_icon)
            }
            WifiDoorLockAlertType.DOOR_ALARM -> {
                titleView.setText(WifiDoorLockAlertMapper.getAlarmTypeLabelRes(alarmType))
                iconView.setImageResource(R.drawable.door_alarm_icon)
            }
            WifiDoorLockAlertType.HIJACK_ALARM -> {
                titleView.setText(R.string.text_hijack_alarm)
                iconView.setImageResource(R.drawable.door_alarm_icon)
                val sss = String.format("%s: %s", activity!!.getString(R.string.text_hijack_input), alertValue)
                message += sss
            }
            else -> {}
        }
        val s = String.format("%s: %s", activity!!.getString(R.string.text_alarm_time), dateTime)
        message += s
        messageView.text = message
        val builder = AlertDialog.Builder(activity!!)
        // Back and outside taps cannot close the dialog, so the button is the only way alertDialog
        // is reset to null; any other dismissal would block every later dialog.
        builder.setCancelable(false)
        builder.setView(contentView)
        builder.setPositiveButton(R.string.text_know,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    alertDialog = null
                }
            })
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    /**
     * A request matches only the home and device recorded by onShowUnlockAlert. A message dialog
     * has set unlockHomeId to empty, so a non-empty homeId cannot close it.
     */
    override fun onHideUnlockAlert(homeId: String, devId: Int, userId: Int) {
        if (homeId == unlockHomeId && devId == unlockDeviceId && alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
            if (countdownTimer != null) {
                countdownTimer!!.cancel()
                countdownTimer = null
            }
        }
    }

    /**
     * Shows the unlock prompt only if its time window is still open. It records which home and
     * device it belongs to, then counts down once a second until a button, a matching hide request
     * or zero closes it.
     */
    @SuppressLint("InflateParams")
    override fun onShowUnlockAlert(
        homeId: String,
        devId: Int,
        lastTime: Int,
        time: Int,
        battery: Int,
    ) {
        if (alertDialog != null) {
            return
        }
        // lastTime is the window length and time is its start, both in seconds. For example,
        // lastTime 30 with a start 12 s ago leaves 18; a window that has already passed shows
        // nothing.
        val remainSeconds = (lastTime - (System.currentTimeMillis() / 1000 - time)).toInt()
        if (remainSeconds <= 0) {
            return
        }
        countdownSeconds = remainSeconds
        // One listener serves both buttons: it hides the progress spinner and shows a toast for
        // the returned state.
        val baseListener: WifiDoorLockHelper.DevOpenLockCtrlResp = object : WifiDoorLockHelper.DevOpenLockCtrlResp {
            override fun onResult(homeId: String?, devId: Int, state: StateType?) {
                ProgressDialogUtil.dismissProgressDialog()
                ToastUtils.showStateToast(activity, state)
            }
        }
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_time_layout, null)
        val iconView: ImageView = contentView.findViewById(R.id.icon)
        iconView.setImageResource(R.drawable.icon_wifi_lock_door_alert)
        val messageView: TextView = contentView.findViewById(R.id.message)
        var devName = ""
        for (devInfo in Global.soLib.deviceHandle.getDeviceListAll(homeId)) {
            if (devId == devInfo.deviceId) {
                devName = devInfo.name
                break
            }
        }
        var homeName = ""
        for (houseEntity in Global.soLib.homeHandle.getHomeList()) {
            if (homeId == houseEntity.homeId) {
                homeName = houseEntity.name
                break
            }
        }
        val content = String.format(
            "%s: %s\n%s: %s\n%s: %s%s",
            activity!!.getString(R.string.text_device),
            devName,
            activity!!.getString(R.string.text_from_home),
            homeName,
            activity!!.getString(R.string.text_remaining_time_2),
            countdownSeconds,
            activity!!.getString(R.string.text_seconds)
        )
        messageView.text = content
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
        builder.setView(contentView)
        // Confirm sends 1 and cancel sends 0 with the same home, device and battery values. Both
        // buttons then close the dialog and stop the countdown so no tick runs on a dialog that is
        // gone.
        builder.setPositiveButton(R.string.text_app_confirm,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    ProgressDialogUtil.showProgressDialog(activity)
                    WifiDoorLockHelper.share().toDevOpenLockCtrlReq(
                        homeId,
                        devId, 1, battery, baseListener
                    )
                    dialog.dismiss()
                    alertDialog = null
                    countdownTimer?.cancel()
                    countdownTimer = null
                }
            })
        builder.setNegativeButton(R.string.text_cancel,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    ProgressDialogUtil.showProgressDialog(activity)
                    WifiDoorLockHelper.share().toDevOpenLockCtrlReq(
                        homeId,
                        devId, 0, battery, baseListener
                    )
                    dialog.dismiss()
                    alertDialog = null
                    countdownTimer?.cancel()
                    countdownTimer = null
                }
            })
        alertDialog = builder.create()
        alertDialog!!.show()
        // Recorded only after show, so onHideUnlockAlert can match this prompt; a message dialog
        // later resets unlockHomeId to empty.
        unlockHomeId = homeId
        unlockDeviceId = devId
        countdownTimer = Timer()
        // The first tick comes one second after showing, then every second, and is handled on the
        // main thread. At zero, the dialog closes and the timer stops itself.
        countdownTimer!!.schedule(
            object : TimerTask() {
                // Each tick redraws the whole text from the captured names and the same
                // messageView. Starting from 18, the eighteenth tick shows 0 and closes the
                // dialog.
                override fun run() = activity!!.runOnUiThread {
                    countdownSeconds--
                    val content = String.format(
                        "%s: %s\n%s: %s\n%s: %s%s",
                        activity!!.getString(R.string.text_device),
                        devName,
                        activity!!.getString(R.string.text_from_home),
                        homeName,
                        activity!!.getString(R.string.text_remaining_time_2),
                        countdownSeconds,
                        activity!!.getString(R.string.text_seconds)
                    )
                    messageView.text = content
                    if (countdownSeconds <= 0) {
                        if (alertDialog != null) {
                            alertDialog!!.dismiss()
                            alertDialog = null
                        }
                        countdownTimer?.cancel()
                        countdownTimer = null
                    }
                }
            }, 1000, 1000
        )
    }

    companion object {

        /**
         * The singleton holds the attached Activity in an instance field, so that reference lives
         * as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: WifiDoorLockAlertManager? = null

        /**
         * Double-checked lazy creation, locked on the WifiDoorLockHelper class. The shown code
         * never resets instance, so once created the getter keeps returning that same object.
         */
        @JvmStatic
        val INSTANCE: WifiDoorLockAlertManager?
            get() {
                if (instance == null) {
                    synchronized(WifiDoorLockHelper::class.java) {
                        if (instance == null) {
                            instance = WifiDoorLockAlertManager()
                        }
                    }
                }
                return instance
            }

        /**
         * Read by showPendingAlert, which needs homeId and md5 in its eventInfo before it replays
         * and clears the alert.
         */
        @JvmField
        var pendingAlert: PushMessageBody.Extra? = null

        @JvmField
        var lockMember: WifiDoorLockMember? = null
    }

    /**
     * The one slot shared by message and unlock dialogs; it is non-null exactly while one is
     * showing.
     */
    private var alertDialog: AlertDialog? = null
    private var countdownTimer: Timer? = null
    private var countdownSeconds = 0
    /**
     * Empty whenever the current dialog is not an unlock prompt.
     */
    private var unlockHomeId = ""
    private var unlockDeviceId = 0
}
