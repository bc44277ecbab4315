/*
 * Offers the device held in Global.editDiscDevInfo for joining the current home. onStart shows the
 * device's name, IP and type image, and registers for "deviceHomeSetOk" and "deviceHomeSetFail" on
 * top of the base class receiver. Pressing okBtn sends the home-set request, shows a progress
 * dialog and posts a timeout task for 5 seconds. Either response broadcast hides the dialog and
 * cancels that task. On dismissal, the registered listener learns whether the join succeeded.
 */
package com.sylarex.single.device.add.bottomSheet

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.sylarex.single.R
import com.sylarex.single.data.Global
import com.sylarex.single.device.DeviceTypeHelper
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.gl.DeviceMainType
import com.gl.DiscoverDeviceInfo
import com.gl.SylarexType

open class BottomSheetDiscoverFragment : BaseBottomSheetFragment() {

    /**
     * Created anew in each onStart; the non-null assertions below rely on onStart having run
     * first.
     */
    private var timeoutTask: ShowDialogRunnable? = null
    private var dismissListener: OnDialogDismissListener? = null
    private var deviceIcon: ImageView? = null
    /**
     * Reset to false on every start. Only a "deviceHomeSetOk" broadcast sets it true before
     * dismissing, and the listener receives this value.
     */
    private var homeSetSucceeded = false
    interface OnDialogDismissListener {
        fun onDismissed(homeSetSuccessful: Boolean)
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_sheet_discover_dev
    }

    private fun requestHomeSet() {
        // Uses the home id and the shared discovered-device record that the activity set before
        // showing this sheet.
        Global.soLib.deviceHandle.deviceHomeSetReq(Global.homeInfo.mHomeId, 0, Global.editDiscDevInfo, false)
        ProgressDialogUtil.showCancellableProgressDialog(context, false)
        // If neither response broadcast arrives within 5000 ms, the timeout task runs on the main
        // thread.
        handler.postDelayed(timeoutTask!!, 5000)
    }

    private fun setDeviceIcon(devInfo: DiscoverDeviceInfo) {
        if (devInfo.mMainType == DeviceMainType.SYLAREX) {
            // mType is used as a SylarexType ordinal; values past the end leave the icon as laid
            // out.
            if (devInfo.mType >= SylarexType.values().size) {
                return
            }
            val glType = SylarexType.values()[devInfo.mType]
            deviceIcon!!.setImageResource(DeviceTypeHelper.getDeviceImage(glType))
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("deviceHomeSetOk")
        intentFilter.addAction("deviceHomeSetFail")
        this.registerReceiver(intentFilter)
        // detailBtn belongs to the shared frame, so it is reached through mContentView, while the
        // other views come from this sheet's own layout.
        mContentView.findViewById<View>(R.id.detailBtn).visibility = View.GONE
        val devNameTv = subContentView.findViewById<TextView>(R.id.name)
        val ipTv = subContentView.findViewById<TextView>(R.id.ip)
        deviceIcon = subContentView.findViewById(R.id.icon)
        subContentView.findViewById<Button>(R.id.okBtn).setOnClickListener(this)
        devNameTv.text = Global.editDiscDevInfo.mName
        ipTv.text = Global.editDiscDevInfo.mIp
        setDeviceIcon(Global.editDiscDevInfo)
        timeoutTask = ShowDialogRunnable(context)
        homeSetSucceeded = false
    }

    override fun onClick(v: View) {
        super.onClick(v)
        requestHomeSet()
    }

    override fun onDeviceInfoChanged(intent: Intent) {
        // Runs the base deletion check first, so a deleted device still closes the sheet.
        super.onDeviceInfoChanged(intent)
        when (intent.action!!) {
            "deviceHomeSetOk" -> {
                ProgressDialogUtil.dismissProgressDialog()
                handler.removeCallbacks(timeoutTask!!)
                homeSetSucceeded = true
                dismiss()
            }
            "deviceHomeSetFail" -> {
                ProgressDialogUtil.dismissProgressDialog()
                handler.removeCallbacks(timeoutTask!!)
                // After a failure the sheet stays open, so the user can press okBtn again.
                ToastUtils.showToastOnMainThread(context, R.string.text_join_home_fail, Toast.LENGTH_LONG)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (dismissListener != null) {
            // Called before super.onDismiss, with false for every close except a successful home
            // set.
            dismissListener!!.onDismissed(homeSetSucceeded)
        }
        super.onDismiss(dialog)
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        this.dismissListener = listener
    }
}
