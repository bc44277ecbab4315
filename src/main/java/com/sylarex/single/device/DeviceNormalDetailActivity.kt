/*
 * Shows the details of one device, taken from the global home and device selection, and lets an
 * admin rename it, remove it from the home, toggle a child lock, or open the timezone and help
 * screens. refreshItemList rebuilds the shared items list from the device's current connection
 * state and sub type, and both the adapter and the click listener read that same list by position.
 * Each change is sent through Global.soLib, shows a progress dialog and posts timeoutTask to
 * handler. The matching broadcast in onReceiveBroadcast then removes that task, dismisses the
 * dialog and rebuilds the list. onResume and pull-to-refresh ask the device for its timezone and,
 * for UV disinfection devices, for its child lock state.
 */
package com.sylarex.single.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.binding.RefreshListBinding
import com.sylarex.single.data.Global
import com.sylarex.single.device.wifiGas.WifiGasHelpActivity
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.ActionFullType
import com.gl.CarrierType
import com.gl.CheckSetOnOff
import com.gl.DevConnectState
import com.gl.SylarexType
import com.gl.GlDevStateInfo
import com.gl.SubDevInfo
import com.gl.TimezoneAction
import com.gl.TimezoneActionInfo
import com.gyf.immersionbar.ImmersionBar

class DeviceNormalDetailActivity : BaseActivity() {

    private lateinit var binding: RefreshListBinding
    /**
     * Name shown and sent on rename; it changes as soon as a new name is typed, while the adapter
     * receives it only after the rename is confirmed by broadcast.
     */
    private var deviceName: String = ""
    /**
     * Last lock state reported by a successful child lock reply; it decides whether the dialog
     * offers to turn the lock on or off, and it stays false until such a reply arrives.
     */
    private var childLockOn = false

    /**
     * The adapter renders this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val items = ArrayList<DeviceDetailItemType>()
    private var adapter: DeviceDetailAdapter? = null
    private lateinit var stateInfo: GlDevStateInfo
    /**
     * Posted with a delay when a change request starts and removed by the matching reply, so it
     * runs only if no reply arrives within the delay.
     */
    private lateinit var timeoutTask: ShowDialogRunnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.toolbar, false)
        immersionBar.init()
        // Only the home admin gets the delete button in the toolbar.
        if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
            binding.toolbar.setRightImg(R.drawable.delete_black)
            binding.toolbar.setRightClick(object : CommonToolbar.RightListener {
                override fun rightClick() {
                    showRemoveFromHomeDialog()
                }
            })
        }

        binding.refreshLayout.setColorSchemeResources(R.color.white)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent)
        // Pull-to-refresh only sends requests; the spinner is cleared later, when a timezone GET
        // reply arrives.
        binding.refreshLayout.setOnRefreshListener {
            requestTimezoneInfo()
        }

        binding.listView.layoutManager = LinearLayoutManager(this)
        deviceName = Global.editDevice.name
        stateInfo = Global.soLib.deviceHandle
            .getGLDeviceStateInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId)
        // The adapter must exist before refreshItemList runs, because that method dereferences it
        // with !!.
        adapter = DeviceDetailAdapter(this, stateInfo, items)
        adapter!!.setDeviceName(deviceName)
        binding.listView.adapter = adapter
        binding.listView.addOnItemTouchListener(
            RecyclerItemTouchListener(
                this,
                binding.listView,
                itemClickListener
            )
        )
        timeoutTask = ShowDialogRunnable(this)

        // These are the actions onReceiveBroadcast handles; each one is either a reply to a
        // request this screen sends or a device state change.
        val intentFilter = IntentFilter()
        intentFilter.addAction("DeviceHandleImp_deviceStateChangeResp")
        intentFilter.addAction("onDevTimezoneAction")
        intentFilter.addAction("deviceHomeSetOk")
        intentFilter.addAction("thinkerSubStateOk")
        intentFilter.addAction("fromDeviceChildlockActOk")
        intentFilter.addAction("fromDeviceChildlockActFail")
        registerLocalReceiver(intentFilter)
        refreshItemList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including returning from the timezone screen, so the
        // timezone and lock state are read again each time.
        requestTimezoneInfo()
    }

    private fun requestTimezoneInfo() {
        // A GET action carries no timezone value, so both numeric fields are zero; the answer
        // arrives as an onDevTimezoneAction broadcast.
        val info =
            TimezoneActionInfo(
                Global.homeInfo.mHomeId,
                Global.editDevice.mDeviceId,
                TimezoneAction.TIMEZONE_ACTION_GET,
                0,
                0.toShort()
            )
        Global.soLib.deviceHandle.devTimezoneAction(info)

        // Only UV disinfection devices get the CHECK query, and its reply is what sets
        // childLockOn.
        if (Global.editDevice.subType == SylarexType.UV_DISINFECTION.ordinal) {
            Global.soLib.deviceHandle.toDeviceChildlockAct(
                Global.homeInfo.mHomeId,
                Global.editDevice.mDeviceId,
                CheckSetOnOff.CHECK
            )
        }
    }

    private fun showChildLockDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val onClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                ProgressDialogUtil.showProgressDialog(this@DeviceNormalDetailActivity)
                // 5000 ms timeout for the lock change; either the child lock OK reply or the fail
                // reply cancels it.
                handler.postDelayed(timeoutTask, 5000)
                // The request is the opposite of the stored state: when childLockOn is true it
                // sends SET_OFF, otherwise SET_ON.
                Global.soLib.deviceHandle.toDeviceChildlockAct(
                    Global.homeInfo.mHomeId,
                    Global.editDevice.mDeviceId,
                    if (childLockOn) CheckSetOnOff.SET_OFF else CheckSetOnOff.SET_ON
                )
            }
        }
        // The positive button's text names the action it will take, matching the request chosen in
        // the listener.
        builder.setTitle(R.string.text_hint)
            .setPositiveButton(if (childLockOn) R.string.text_close_child_lock else R.string.text_open_child_lock, onClickListener)
            .setNegativeButton(R.string.text_cancel, null)
        builder.create().show()
    }

    private fun showRemoveFromHomeDialog() {
        val onClickListener: DialogInterface.OnClickListener =
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Removal is confirmed by the deviceHomeSetOk broadcast; the 3000 ms timeout
                    // covers the case where that broadcast never arrives.
                    Global.soLib.deviceHandle.deviceHomeSetNoneReq(
                        Global.homeInfo.mHomeId,
                        Global.editDevice.mDeviceId
                    )
                    ProgressDialogUtil.showProgressDialog(this@DeviceNormalDetailActivity)
                    handler.postDelayed(timeoutTask, 3000)
                }
            }
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.text_remove_from_home_tip)
            .setPositiveButton(R.string.text_remove_from_home, onClickListener)
            .setNegativeButton(R.string.text_dialog_cancel, null)
        builder.create().show()
    }

    private fun showRenameDialog() {
        AlertDialogUtils.showInputDialogMaxBytes(
            this,
            R.string.text_device_rename,
            deviceName,
            object : AlertDialogUtils.TextInputCallback {
                override fun onInput(text: String) {
                    // The name is stored before any reply comes, so reopening the dialog prefills
                    // the typed text straight away.
                    deviceName = text
                    // Only the sub id, the main and sub types and the new name come from the
                    // device; the remaining fields are passed as zero, empty or CARRIER_20, and
                    // the request uses an UPDATE action.
                    val info = SubDevInfo(
                        Global.editDevice.mSubId,
                        Global.editDevice.mMainType,
                        Global.editDevice.mSubType,
                        0,
                        0,
                        CarrierType.CARRIER_20,
                        deviceName,
                        ArrayList(),
                        "",
                        0
                    )
                    Global.soLib.thinkerHandle.thinkerSubSetReqSub(
                        Global.homeInfo.mHomeId,
                        Global.editDevice.mDeviceId,
                        ActionFullType.UPDATE,
                        info
                    )
                    ProgressDialogUtil.showProgressDialog(activity)
                    handler.postDelayed(timeoutTask, 5000)
                }
            }
        )
    }

    private fun refreshItemList() {
        // The list is rebuilt from scratch each time, so repeated calls never duplicate rows.
        items.clear()
        items.add(DeviceDetailItemType.IMAGE)
        items.add(DeviceDetailItemType.NAME)
        items.add(DeviceDetailItemType.TYPE)
        items.add(DeviceDetailItemType.ONLINE)
        // The state is fetched again so that the rows follow the latest connection state rather
        // than the one read in onCreate.
        stateInfo = Global.soLib.deviceHandle
            .getGLDeviceStateInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId)
        val type = DeviceTypeHelper.typeFromIndex(Global.editDevice.subType)
        // LOCAL adds the local IP, MAC, version, an optional child lock and the timezone; REMOTE
        // adds the same rows without the IP; any other state leaves only the four base rows. For
        // example, a UV disinfection device in LOCAL state gets 9 rows, and a remote gas guard
        // gets 8, including HELP.
        when (stateInfo.state) {
            DevConnectState.LOCAL -> {
                items.add(DeviceDetailItemType.LOCAL_IP)
                items.add(DeviceDetailItemType.MAC)
                items.add(DeviceDetailItemType.CUR_VER)
                if (type == SylarexType.UV_DISINFECTION) items.add(DeviceDetailItemType.CHILD_LOCK)
                items.add(DeviceDetailItemType.TIMEZONE)
            }
            DevConnectState.REMOTE -> {
                items.add(DeviceDetailItemType.MAC)
                items.add(DeviceDetailItemType.CUR_VER)
                if (type == SylarexType.UV_DISINFECTION) items.add(DeviceDetailItemType.CHILD_LOCK)
                items.add(DeviceDetailItemType.TIMEZONE)
            }
            else -> {
            }
        }
        // HELP is added for gas guards in every connection state, including states that add
        // nothing above.
        if (type == SylarexType.GAS_GUARD) {
            items.add(DeviceDetailItemType.HELP)
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Maps a tapped position back to its row type through items, which works because the adapter
     * shows the same list in the same order.
     */
    private var itemClickListener =
        object : OnItemClickListenerImp() {
            override fun onItemSelected(view: View, position: Int) {
                val itemType = items[position]
                // Non-admins may only copy the MAC address
                if (!Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId) && itemType != DeviceDetailItemType.MAC) return
                when (itemType) {
                    DeviceDetailItemType.NAME -> {
                        showRenameDialog()
                    }
                    DeviceDetailItemType.MAC -> {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies the MAC held in stateInfo as it was at the last list rebuild.
                        val clip = ClipData.newPlainText("Label", stateInfo.mac)
                        clipboard.setPrimaryClip(clip)
                        ToastUtils.showToastByResId(this@DeviceNormalDetailActivity, R.string.text_copy_success)
                    }
                    DeviceDetailItemType.CHILD_LOCK -> {
                        showChildLockDialog()
                    }
                    // When the timezone screen closes, onResume queries the timezone again, so a
                    // change made there appears here.
                    DeviceDetailItemType.TIMEZONE -> {
                        startActivity(
                            Intent(
                                this@DeviceNormalDetailActivity,
                                DeviceTimezoneActivity::class.java
                            )
                        )
                    }
                    DeviceDetailItemType.HELP -> {
                        startActivity(
                            Intent(
                                this@DeviceNormalDetailActivity,
                                WifiGasHelpActivity::class.java
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }

    override fun onReceiveBroadcast(intent: Intent) {
        if (intent.action == null) return
        when (intent.action) {
            "deviceHomeSetOk" -> {
                // Each reply first cancels the pending timeout and closes the progress dialog, so
                // the timeout task does not run after a reply has arrived.
                handler.removeCallbacks(timeoutTask)
                ProgressDialogUtil.dismissProgressDialog()
                val dialog = AlertDialog.Builder(activity)
                dialog
                    .setTitle(R.string.text_remove_from_home_success)
                    .setPositiveButton(R.string.text_yes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                                // Result code 1 reaches the caller when this screen finishes, and
                                // the screen closes only after the user acknowledges the removal.
                                setResult(1)
                                finish()
                            }
                        })
                    .create().show()
            }
            "thinkerSubStateOk" -> {
                handler.removeCallbacks(timeoutTask)
                ProgressDialogUtil.dismissProgressDialog()
                // Result code 1 is set on rename as well, and the confirmed name is pushed to the
                // adapter before the rebuild.
                setResult(1)
                adapter!!.setDeviceName(deviceName)
                refreshItemList()
            }
            "DeviceHandleImp_deviceStateChangeResp" -> {
                val homeId = intent.getStringExtra("homeId")
                val deviceId = intent.getIntExtra("deviceId", 0)
                // Only a change for the home and device shown here triggers a rebuild; a missing
                // homeId, or a deviceId that defaults to 0 and doesn't match, is ignored.
                if (homeId != null && homeId == Global.homeInfo.homeId && deviceId == Global.editDevice.deviceId) {
                    refreshItemList()
                }
            }
            "onDevTimezoneAction" -> {
                // Global.actInfo holds the last timezone action; only a GET reply stops the
                // refresh spinner and updates the shown offset, so SET replies leave this screen
                // unchanged.
                if (Global.actInfo.mAction == TimezoneAction.TIMEZONE_ACTION_GET) {
                    binding.refreshLayout.isRefreshing = false
                    adapter!!.setTimezoneOffset(Global.actInfo.mTimezone)
                    refreshItemList()
                }
            }
            "fromDeviceChildlockActOk" -> {
                handler.removeCallbacks(timeoutTask)
                ProgressDialogUtil.dismissProgressDialog()
                // The onOff extra, which defaults to false when absent, becomes the new stored
                // lock state for both the dialog and the adapter.
                childLockOn = intent.getBooleanExtra("onOff", false)
                adapter!!.setChildLock(childLockOn)
                refreshItemList()
                val actionExtra = intent.getStringExtra("action")
                // A missing action or the value "check" shows no toast, so the query from
                // requestTimezoneInfo stays quiet while set replies report success.
                if (actionExtra != null && actionExtra != "check") {
                    ToastUtils.showToastByResId(activity, R.string.text_set_success)
                }
            }
            "fromDeviceChildlockActFail" -> {
                handler.removeCallbacks(timeoutTask)
                ProgressDialogUtil.dismissProgressDialog()
                val actionExtra = intent.getStringExtra("action")
                // As with success, only non-check actions report failure, and the stored lock
                // state is left as it was.
                if (actionExtra != null && actionExtra != "check") {
                    ToastUtils.showToastByResId(activity, R.string.text_set_failed)
                }
            }
        }
    }
}
