/*
 * Shows and controls one gas guard device: connection, alarm and valve state are read from
 * Global.soLib and drawn into a ProfileHeaderBinding. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, listens for device state changes; a broadcast for this home
 * and device redraws the view and, if a valve command is waiting, ends the progress dialog with an
 * OK toast. onResume also redraws. Confirming the valve dialog sends gasGuardCtrl and sets
 * ctrlPending, which the next matching broadcast clears. The device survives recreation through
 * the saved-state key "currentDev".
 */
package com.sylarex.single.device.wifiGas

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sylarex.single.R
import com.sylarex.single.binding.ProfileHeaderBinding
import com.sylarex.single.data.Global
import com.sylarex.single.device.DeviceNormalDetailActivity
import com.sylarex.single.device.add.esp.WifiConnectGuideActivity
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.gl.DevConnectState
import com.gl.DeviceInfo
import com.gl.SylarexType
import com.gl.StateType

class WifiGasMainFragment : Fragment, View.OnClickListener {

    /**
     * Set in onCreate; onDestroy only unregisters when it was set.
     */
    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Non-null only from onCreateView to onDestroyView.
     */
    private var binding: ProfileHeaderBinding? = null
    /**
     * Comes from the one-argument constructor or from saved state; every handler reads it with !!.
     */
    private var device: DeviceInfo? = null
    /**
     * True from an accepted gasGuardCtrl call until the next matching state broadcast. It is
     * cleared before the dialog is dismissed, so a second broadcast shows no second toast.
     */
    private var ctrlPending = false
    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val homeId = intent.getStringExtra("homeId")
            // A missing deviceId gives 0, which then only matches a device whose id is 0.
            val deviceId = intent.getIntExtra("deviceId", 0)
            // Broadcasts with no homeId or no action are ignored.
            if (homeId != null && intent.action != null) {
                // All three must match: the action, the currently selected home and this
                // fragment's device.
                if ("DeviceHandleImp_deviceStateChangeResp" == intent.action && homeId == Global.homeInfo.homeId && deviceId == device!!.getDeviceId()) {
                    // The receiver outlives the view; a page without its view is redrawn on resume.
                    if (binding != null) {
                        refreshState()
                    }
                    if (ctrlPending) {
                        ctrlPending = false
                        ProgressDialogUtil.dismissProgressDialog()
                        ToastUtils.showStateToast(this@WifiGasMainFragment.context, StateType.OK)
                    }
                }
            }
        }
    }

    /**
     * The no-argument form lets the framework recreate the fragment; device is then restored from
     * saved state in onCreate.
     */
    constructor() {}
    constructor(device: DeviceInfo) {
        this.device = device
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads back, so DeviceInfo must be Serializable.
        outState.putSerializable("currentDev", device)
    }

    /**
     * Asks the library for the connection state. LOCAL or REMOTE shows the live panel and returns
     * early; any other state hides it and shows the action button only to the home admin. It reads
     * binding with !!, so it must run while the view exists.
     */
    fun refreshState() {
        val info = Global.soLib.deviceHandle.getGLDeviceStateInfo(Global.homeInfo.homeId, device!!.getDeviceId())
        //设备连接的状态
        when (info.state) {
            DevConnectState.LOCAL, DevConnectState.REMOTE -> {
                binding!!.avatarFrame.visibility = View.VISIBLE
                val gaseguardInfo = Global.soLib.singleHandle.getGasGuardState(Global.homeInfo.homeId, device!!.getDeviceId())
                // Any nonzero level counts as an alarm, so levels 1 and 3 both show red text and
                // the alarm picture; only 0 shows the normal look.
                if (gaseguardInfo.alarmLevel != 0) {
                    binding!!.avatarImage.setImageResource(R.drawable.image_gas_alarm)
                    binding!!.subtitleText.setText(R.string.text_gas_state_alarm)
                    binding!!.subtitleText.setTextColor(Color.RED)
                    binding!!.statusText.setTextColor(Color.RED)
                    binding!!.valueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_icon_bg_open, 0, 0, 0)
                } else {
                    binding!!.avatarImage.setImageResource(R.drawable.image_gas_normal)
                    binding!!.subtitleText.setText(R.string.text_gas_state_normal)
                    binding!!.subtitleText.setTextColor(requireContext().getColor(R.color.text_color_content))
                    binding!!.statusText.setTextColor(requireContext().getColor(R.color.text_color_content))
                    binding!!.valueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_icon_new, 0, 0, 0)
                }
                // Three cases: no hand means a disabled button with the handless labels; hand on
                // enables the button with the close-valve label; hand off disables it and shows
                // the open-valve label.
                if (gaseguardInfo.hasHand) {
                    if (gaseguardInfo.handOn) {
                        binding!!.saveButton.isEnabled = true
                        binding!!.nameText.setText(R.string.text_handOn_state)
                        binding!!.saveButton.setText(R.string.text_close_valve)
                    } else {
                        binding!!.saveButton.isEnabled = false
                        binding!!.nameText.setText(R.string.text_handOff_state)
                        binding!!.saveButton.setText(R.string.text_open_valve)
                    }
                } else {
                    binding!!.saveButton.isEnabled = false
                    binding!!.nameText.setText(R.string.text_handless)
                    binding!!.saveButton.setText(R.string.text_handless)
                }
                // Returns early so the offline layout below is only applied when the device is
                // neither LOCAL nor REMOTE.
                return
            }
            else -> {
            }
        }
        binding!!.avatarFrame.visibility = View.GONE
        // Only the current user being the home admin shows the action button; anyone else has it
        // hidden.
        if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.homeId)) {
            binding!!.infoBinding.actionButton.visibility = View.VISIBLE
        } else {
            binding!!.infoBinding.actionButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the device that onSaveInstanceState stored when the fragment was recreated
            // without one.
            device = savedInstanceState.getSerializable("currentDev") as DeviceInfo?
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("DeviceHandleImp_deviceStateChangeResp")
        if (context != null) {
            broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        }
        // Registered here rather than in onCreateView, so it also receives broadcasts while the
        // view is destroyed.
        broadcastManager!!.registerReceiver(stateReceiver, intentFilter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileHeaderBinding.inflate(inflater, container, false)
        // onClick tells views apart by resource id, so these listeners only act when a view's id
        // matches one of its cases.
        binding!!.backButton.setOnClickListener(this)
        binding!!.saveButton.setOnClickListener(this)
        binding!!.infoBinding.titleText.setOnClickListener(this)
        binding!!.infoBinding.actionButton.setOnClickListener(this)
        return binding!!.root
    }

    /**
     * Pairs with the registration in onCreate, so the receiver lives for the whole fragment, not
     * just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (broadcastManager != null) {
            broadcastManager!!.unregisterReceiver(stateReceiver)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.detail_button, R.id.detail -> {
                // The device reaches the detail page through the shared Global.editDevice field,
                // not through the intent.
                Global.editDevice = device
                startActivity(Intent(context, DeviceNormalDetailActivity::class.java))
            }
            R.id.reconfigure_Btn -> {
                // A rebind: the guide passes isFromReset on. It is started without a result, so
                // the guide's RESULT_OK does not come back here.
                val intent = Intent(context, WifiConnectGuideActivity::class.java)
                intent.putExtra("devType", SylarexType.GAS_GUARD.ordinal)
                intent.putExtra("isFromReset", true)
                startActivity(intent)
            }
            // Asks for confirmation first; the positive button always sends a close command
            // (false), never an open.
            R.id.value_button -> {
                val dlg = AlertDialog.Builder(requireContext())
                dlg.setTitle(R.string.text_valve_setting)
                dlg.setMessage(getString(R.string.text_close_valve) + "?")
                dlg.setPositiveButton(R.string.text_confirm, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        val result = Global.soLib.singleHandle.gasGuardCtrl(Global.homeInfo.homeId, device!!.getDeviceId(), false)
                        // 0 means the command was accepted; the progress dialog then stays up
                        // until a state broadcast arrives. Any other value shows the offline toast
                        // at once and leaves ctrlPending false.
                        if (result == 0) {
                            ProgressDialogUtil.showProgressDialog(context)
                            ctrlPending = true
                        } else {
                            ToastUtils.showStateToast(context, StateType.OFFLINE_ERROR)
                        }
                    }
                })
                dlg.setNegativeButton(R.string.text_cancel, null)
                dlg.create().show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the receiver's null check skip redraws while no view exists.
        binding = null
    }

}
