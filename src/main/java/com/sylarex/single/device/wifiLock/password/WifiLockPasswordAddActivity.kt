/*
 * Runs the screen that creates a temporary password for the current Wi-Fi door lock: the user
 * types or generates a code, names it, and picks start and end date-times. The start and end are
 * kept as epoch seconds in validStamp and unValidStamp. They are set by initViews as defaults and
 * then replaced through the chain of date picker, DateSetListener, time picker and
 * TimeSetListener. submitPassword checks the input against passwordList, which onCreate must load
 * first, and sends an INSERT request through WifiDoorLockHelper. A successful reply opens a copy
 * dialog, and each of that dialog's exits closes the activity. Views are fetched through
 * getCachedView.
 */
package com.sylarex.single.device.wifiLock.password

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.sylarex.single.view.SeparatedEditText
import com.gl.ActionFullType
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockTempPassword
import com.gl.WifiDoorLockTempPasswordType

import java.security.SecureRandom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WifiLockPasswordAddActivity : BaseActivity(), View.OnClickListener {
    private lateinit var passwordList: ArrayList<WifiDoorLockTempPassword>
    /**
     * Start of the validity window in epoch seconds; parseToSeconds yields 0 for unparsable text,
     * so a failed parse shows up here as 0.
     */
    private var validStamp = 0
    private var unValidStamp = 0
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Parses text in the "yyyy-MM-dd HH:mm" pattern using the device's default time zone and
     * returns whole seconds since the epoch, truncated to Int. Because the pattern has no seconds
     * field, results are always multiples of 60. A parse error or a null date returns 0.
     */
    private fun parseToSeconds(sourceTime: String): Int {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        try {
            val date = format.parse(sourceTime)
            if (date != null) {
                return (date.time / 1000).toInt()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 提交密码
     */
    private fun submitPassword() {
        val dynamicPasswordView = getCachedView(R.id.dynamicPasswordView) as SeparatedEditText
        val dynPsw = dynamicPasswordView.text.toString()
        // Requires at least 7 characters; the random button always produces 8 digits, so generated
        // codes pass this check.
        if (TextUtils.isEmpty(dynPsw) || dynPsw.length < 7) {
            AlertDialogUtils.showAlertByResId(this, R.string.code_too_short)
            return
        }
        val nameTv = getCachedView(R.id.name) as TextView
        val name: String = nameTv.text.toString()
        if (TextUtils.isEmpty(name)) {
            AlertDialogUtils.showAlertByResId(this, R.string.password_name_empty)
            return
        }
        // The end must be strictly later than the start, so equal stamps are rejected; if both
        // parses had failed, both are 0 and this check catches it.
        if (unValidStamp <= validStamp) {
            AlertDialogUtils.showAlertByResId(this, R.string.end_before_start)
            return
        }
        // Exact string comparison against the existing codes passed in through the intent; a match
        // aborts before any request is sent.
        for (item: WifiDoorLockTempPassword in passwordList) {
            if (item.password == dynPsw) {
                AlertDialogUtils.showAlertByResId(this, R.string.code_repeated)
                return
            }
        }
        val nameTv1 = getCachedView(R.id.name) as TextView
        // A new entry is sent with id 0 and the STAY type; the name is read again from the same
        // cached view checked above.
        val password = WifiDoorLockTempPassword(0, nameTv1.text.toString(), validStamp, unValidStamp, dynPsw, WifiDoorLockTempPasswordType.STAY)
        ProgressDialogUtil.showProgressDialog(this)
        WifiDoorLockHelper.share().toServerTempPswActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, password, object : WifiDoorLockHelper.ServerTempPswAcResp {
            // The progress dialog and the state toast appear for every result, but only
            // StateType.OK moves on to the copy dialog. Any other state leaves the form open so
            // the user can retry.
            override fun onResult(id: String?, status: Int, stateType: StateType, type: ActionFullType?, pswArray: ArrayList<WifiDoorLockTempPassword>?) {
                ProgressDialogUtil.dismissProgressDialog()
                ToastUtils.showStateToast(this@WifiLockPasswordAddActivity, stateType)
                if (stateType === StateType.OK) {
                    showCopyDialog()
                }
            }
        })
    }

    /**
     * 显示日期、时间选择器的对话框
     */
    private fun showDateTimePicker(isValidTime: Boolean) {
        // The calendar holds the current moment and is handed to DateSetListener so the following
        // time picker starts at the current hour and minute.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, DateSetListener(this, isValidTime, calendar),
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH])
        val picker = dialog.datePicker
        // Blocks dates before today, but a time earlier than now can still be picked on today's
        // date.
        picker.minDate = Date().time
        dialog.show()
    }

    /**
     * All three exits finish the activity: Copy (after a delay), the negative button, and
     * cancelling the dialog.
     */
    private fun showCopyDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.copy_password_title)
        builder.setMessage(R.string.copy_password_message)
        builder.setPositiveButton(R.string.copy, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val dynamicPasswordView = getCachedView(R.id.dynamicPasswordView) as SeparatedEditText
                // Builds the clipboard text from the code and the two time labels exactly as they
                // are currently displayed, not from the stored stamps.
                val data = getString(R.string.password_label) +":" +
                        "${dynamicPasswordView.text}  " +
                        getString(R.string.valid_from) + ":" +
                        getCachedView(R.id.validTimeTv).let { it as TextView }.text + "~" +
                        getCachedView(R.id.unValidTimeTv).let { it as TextView }.text + "," +
                        getString(R.string.valid_to)
                cmb.setPrimaryClip(ClipData.newPlainText("Label", data))
                ToastUtils.showToastByResId(this@WifiLockPasswordAddActivity, R.string.copied)

                //Toast显示时间
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        finish()
                    }
                }, 1000)
            }
        })
        builder.setNegativeButton(R.string.name_no, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                finish()
            }
        })
        builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                finish()
            }
        })
        builder.create().show()
    }

    /**
     * Wires the clickable views and sets the default window, which runs from the current minute to
     * the same clock time one day later.
     */
    fun initViews() {
        val titleBar = getCachedView(R.id.title_bar) as CommonToolbar
        titleBar.setRightClick(object : CommonToolbar.RightListener {
            override fun rightClick() {
                submitPassword()
            }
        })
        val tempBtn = getCachedView(R.id.randomBtn) as CardView
        tempBtn.setOnClickListener(this)
        val nameLayout = getCachedView(R.id.name_layout) as RelativeLayout
        nameLayout.setOnClickListener(this)
        val validTime = getCachedView(R.id.validTime) as RelativeLayout
        validTime.setOnClickListener(this)
        val unValidTime = getCachedView(R.id.unValidTime) as RelativeLayout
        unValidTime.setOnClickListener(this)

        //设置有效时间和失效时间默认值
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        //有效时间密码
        val time = java.lang.String
                .format(Locale.getDefault(), "%1\$d-%2\$02d-%3\$02d %4\$02d:%5\$02d", year, month + 1, day, hour, minute)
        val validTimeTv = getCachedView(R.id.validTimeTv) as TextView
        validTimeTv.text = time
        validStamp = parseToSeconds(time)

        //失效时间密码
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val time1 = java.lang.String
                .format(Locale.getDefault(), "%1\$d-%2\$02d-%3\$02d %4\$02d:%5\$02d",
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], hour, minute)
        val unValidTimeTv = getCachedView(R.id.unValidTimeTv) as TextView
        unValidTimeTv.text = time1
        unValidStamp = parseToSeconds(time1)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.randomBtn -> {
                val dynamicPasswordView = getCachedView(R.id.dynamicPasswordView) as SeparatedEditText
                // 8-digit random password
                dynamicPasswordView.setText((SecureRandom().nextInt(90000000) + 10000000).toString())
            }
            R.id.validTime -> showDateTimePicker(true)
            R.id.unValidTime -> showDateTimePicker(false)
            R.id.name_layout -> {
                val nameTv= getCachedView(R.id.name) as TextView
                // The dialog is seeded with the current name; the callback writes the entered
                // text, which may be null, back into the name view.
                AlertDialogUtils.showInputDialogMaxBytes(this, R.string.password_name_title,
                        nameTv.text.toString(), object : AlertDialogUtils.TextInputCallback {
                    override fun onInput(text: String?) {
                        val nameTv = getCachedView(R.id.name) as TextView
                        nameTv.text = text
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_lock_password_add)
        // The Serializable extra is cast to a list of existing passwords; it is used only for the
        // duplicate check in submitPassword.
        passwordList = intent.getSerializableExtra("passwordList")
                as java.util.ArrayList<WifiDoorLockTempPassword>
        initViews()
    }

    /**
     * After a date is chosen, opens a 24-hour TimePickerDialog seeded from the captured calendar.
     * It hands the chosen year, month and day to TimeSetListener, which uses isValidTime to decide
     * which end of the window to update.
     */
    private class DateSetListener(
            private var activity: WifiLockPasswordAddActivity,
            private val isValidTime: Boolean,
            private val calendar: Calendar)
        : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            val dialog = TimePickerDialog(activity,
                    TimeSetListener(this, year, month, dayOfMonth),
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE], true)
            dialog.show()
        }

        /**
         * Formats the chosen date and time in the same pattern as initViews, with the zero-based
         * picker month shifted by one. It then updates both the label and the stamp for the start
         * or end field, directly on the activity's private members.
         */
        class TimeSetListener(
                private val dateListener: DateSetListener,
                private val year: Int, private val month: Int, private val day: Int)
            : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
                val time = java.lang.String.format(Locale.getDefault(),
                        "%1\$d-%2\$02d-%3\$02d %4\$02d:%5\$02d",
                        year, month + 1, day, hour, minute)
                if (dateListener.isValidTime) {
                    val validTimeTv = dateListener.activity.getCachedView(R.id.validTimeTv) as TextView
                    validTimeTv.text = time
                    dateListener.activity.validStamp = dateListener.activity.parseToSeconds(time)
                } else {
                    val unValidTimeTv = dateListener.activity.getCachedView(R.id.unValidTimeTv) as TextView
                    unValidTimeTv.text = time
                    dateListener.activity.unValidStamp = dateListener.activity.parseToSeconds(time)
                }
            }

        }
    }

    /**
     * Creates the map on first use and remembers findViewById results by id. A null lookup is
     * stored too, but since the null check repeats, that id is looked up again on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

}
