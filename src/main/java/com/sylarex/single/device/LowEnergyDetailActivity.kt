/*
 * Shows and edits the details of one low-energy device as a list of rows, and handles the row
 * actions: rename, copying the MAC, firmware update, PIR sensitivity, the timezone screen and
 * unbinding. onCreate registers three local broadcast actions, takes Global.editDevice and builds
 * the list. onResume and swipe-to-refresh call requestState, and its "LowEnergyHelper_onStateGet"
 * broadcast makes refreshItems rebuild the rows from the helper's LowEnergyInfo. Unbind and
 * sensitivity requests show a progress dialog and post refreshRunnable with a 3000 ms delay. The
 * matching success broadcast removes refreshRunnable before it can run.
 */
package com.sylarex.single.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylarex.single.R
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.sylarex.single.utils.ShowDialogRunnable
import com.sylarex.single.utils.dialog.AlertDialogUtils
import com.sylarex.single.utils.dialog.ProgressDialogUtil
import com.sylarex.single.utils.dialog.ToastUtils
import com.sylarex.single.view.CommonToolbar
import com.gl.ActionFullType
import com.gl.DeviceBaseInfo
import com.gl.DeviceInfo
import com.gl.SylarexType
import com.gl.LowEnergyHelper
import com.gl.LowEnergyInfo
import com.gl.StateType
import java.util.Locale

class LowEnergyDetailActivity : BaseActivity() {

  /**
   * Holds a copy of the name, separate from device.mName, which seeds the rename dialog and is
   * passed to the adapter; both copies are updated on rename.
   */
  private var deviceName: String? = null
  // The device this screen was opened for; Global.editDevice follows Main's current page.
  private lateinit var device: DeviceInfo
  private lateinit var adapter: LowEnergyDeviceAdapter
  /**
   * Reassigned from the helper on every refreshItems, so click handling always reads the most
   * recently fetched state; initViews assigns it first because the adapter constructor needs it.
   */
  private lateinit var lowEnergyInfo: LowEnergyInfo
  /**
   * Created in onCreate; every later use dereferences it with !!, so it must exist before any
   * dialog or broadcast handler runs.
   */
  private var refreshRunnable: ShowDialogRunnable? = null
  private var refreshLayout: SwipeRefreshLayout? = null

  /**
   * The adapter holds this same list instance, and refreshItems mutates it in place and then
   * notifies the adapter. Click positions index into it, so row order decides which action a tap
   * runs.
   */
  private val items = ArrayList<DeviceDetailItemType>()
  private var itemClickListener: OnItemClickListenerImp = object : OnItemClickListenerImp() {
    override fun onItemSelected(view: View, position: Int) {
      val type = items[position]
      // A user who is not the home admin can only act on the MAC row; for example, a non-admin
      // tapping NAME returns here and no dialog opens.
      if (!Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId) && type != DeviceDetailItemType.MAC) {
        return
      }
      when (type) {
        DeviceDetailItemType.MAC -> {
          val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          val clip = ClipData.newPlainText("Label", lowEnergyInfo.mac)
          clipboard.setPrimaryClip(clip)
          ToastUtils.showToastByResId(this@LowEnergyDetailActivity, R.string.text_already_copied_to_clipboard)
        }
        DeviceDetailItemType.LAST_VER -> {
          // A flag of 1 is the value showUpdateDialog sends, so the update is already requested:
          // locks and PIRs only show the "updating" tip, and other subtypes show nothing.
          if (lowEnergyInfo.updateFlag == 1) {
            if (device.subType == SylarexType.WIFI_LOCK.ordinal) {
              AlertDialogUtils.showMessageDialogByResId(this@LowEnergyDetailActivity, R.string.lock_tip_updating)
            } else if (device.subType == SylarexType.WIFI_PIR.ordinal) {
              AlertDialogUtils.showMessageDialogByResId(this@LowEnergyDetailActivity, R.string.pir_tip_updating)
            }
          } else {
            showUpdateDialog()
          }
        }
        DeviceDetailItemType.NAME -> showRenameDialog()
        DeviceDetailItemType.TIMEZONE -> {
          val intent = Intent(this@LowEnergyDetailActivity, DeviceTimezoneActivity::class.java)
          startActivity(intent)
        }
        DeviceDetailItemType.SENSITIVITY -> showSensitivityMenu(view)
        else -> {
        }
      }
    }
  }

  /**
   * The result is not returned here; it comes back as the "LowEnergyHelper_onStateGet" broadcast
   * handled in onReceiveBroadcast.
   */
  private fun requestState() {
    LowEnergyHelper.share().toStateGet(Global.homeInfo.mHomeId, device.mDeviceId)
  }

  private fun showUnbindDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(R.string.text_dev_reset_tip)
    builder.setPositiveButton(R.string.text_unbind) { dialog, which ->
      Global.soLib.deviceHandle.deviceHomeSetNoneReq(Global.homeInfo.mHomeId, device.mDeviceId)
      ProgressDialogUtil.showProgressDialog(this@LowEnergyDetailActivity)
      // The "deviceHomeSetOk" broadcast removes this callback if it arrives within 3000 ms.
      handler.postDelayed(refreshRunnable!!, 3000)
    }
    builder.setNegativeButton(R.string.text_cancel, null)
    builder.create().show()
  }

  private fun showRenameDialog() {
    AlertDialogUtils.showInputDialogMaxBytes(this, R.string.text_input_device_name, deviceName, object : AlertDialogUtils.TextInputCallback {
      override fun onInput(name: String?) {
        deviceName = name
        adapter.setDeviceName(deviceName)
        // The device is changed first so the DeviceBaseInfo below carries the new name.
        device.mName = name
        // The record is built from every field of the device and sent with UPDATE, so all other
        // fields are resent unchanged along with the new name.
        val info = DeviceBaseInfo(
            device.deviceId,
            device.name,
            device.mainType,
            device.md5,
            device.subType,
            device.subId,
            device.camUID,
            device.camAcc,
            device.camPwd,
            device.roomId,
            device.roomOrder
        )
        Global.soLib.roomHandle.roomDeviceSet(Global.homeInfo.mHomeId, ActionFullType.UPDATE, info)
        // Result code 1 is also set after a successful unbind.
        setResult(1)
        // The rows are rebuilt locally right away; this step does not wait for any reply to
        // roomDeviceSet.
        refreshItems()
      }
    })
  }

  private fun showUpdateDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(R.string.text_whether_update_device)
    builder.setPositiveButton(R.string.text_yes) { dialog, which ->
      ProgressDialogUtil.showProgressDialog(this@LowEnergyDetailActivity)
      // Value 1 requests the update. On OK the state is fetched again so the row picks up the new
      // flag; any other state is only shown as a toast.
      LowEnergyHelper.share().toUpdateFlagSet(Global.homeInfo.mHomeId, device.mDeviceId, 1,
          object : LowEnergyHelper.OnUpdateFlagSet {
            override fun onResult(state: StateType, message: String?, code: Int) {
              ProgressDialogUtil.dismissProgressDialog()
              if (state == StateType.OK) {
                if (device.subType == SylarexType.WIFI_LOCK.ordinal) {
                  AlertDialogUtils.showMessageDialogByResId(this@LowEnergyDetailActivity, R.string.lock_tip_updating)
                } else if (device.subType == SylarexType.WIFI_PIR.ordinal) {
                  AlertDialogUtils.showMessageDialogByResId(this@LowEnergyDetailActivity, R.string.pir_tip_updating)
                } else {
                  ToastUtils.showStateToast(this@LowEnergyDetailActivity, state)
                }
                requestState()
              } else {
                ToastUtils.showStateToast(this@LowEnergyDetailActivity, state)
              }
            }
          })
    }
    builder.setNegativeButton(R.string.text_cancel, null)
    builder.create().show()
  }

  private fun showSensitivityMenu(view: View) {
    val popupMenu = PopupMenu(this, view)
    // Each menu item id is the seconds value itself, so itemId is sent directly as the
    // sensitivity; picking the "5" entry sends 5.
    val sensitivityArr = intArrayOf(1, 2, 3, 5, 10)
    for (sensitivity in sensitivityArr) {
      val title = String.format(Locale.getDefault(), "%d %s", sensitivity, getString(R.string.text_second))
      popupMenu.menu.add(0, sensitivity, 0, title)
    }
    popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
      override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        Global.soLib.wifiPirHandle.toServerPirSensitivityReq(Global.homeInfo.mHomeId, device.mDeviceId, ActionFullType.UPDATE, menuItem.itemId)
        ProgressDialogUtil.showProgressDialog(activity)
        handler.postDelayed(refreshRunnable!!, 3000)
        return true
      }
    })
    popupMenu.show()
  }

  /**
   * IMAGE, NAME and TYPE are always present, and the rest appear only when isSync. For example, a
   * synced PIR with lastVer 3, curVer 2 and reportTime 0 gives IMAGE, NAME, TYPE, MAC, CUR_VER,
   * LAST_VER, SENSITIVITY, TIMEZONE.
   */
  private fun refreshItems() {
    items.clear()
    items.add(DeviceDetailItemType.IMAGE)
    items.add(DeviceDetailItemType.NAME)
    items.add(DeviceDetailItemType.TYPE)
    lowEnergyInfo = LowEnergyHelper.share().getLowEnergyInfo(Global.homeInfo.mHomeId, device.mDeviceId)
    // Converts the subType index to a SylarexType, whereas the click handlers compare subType with
    // the enum's ordinal directly.
    val type = DeviceTypeHelper.typeFromIndex(device.subType)
    if (lowEnergyInfo.isSync) {
      items.add(DeviceDetailItemType.MAC)
      items.add(DeviceDetailItemType.CUR_VER)
      if (lowEnergyInfo.lastVer > lowEnergyInfo.curVer) {
        items.add(DeviceDetailItemType.LAST_VER)
      }
      if (lowEnergyInfo.reportTime != 0) {
        items.add(DeviceDetailItemType.LAST_REPORT)
      }
      if (type == SylarexType.WIFI_PIR) {
        items.add(DeviceDetailItemType.SENSITIVITY)
      }
      items.add(DeviceDetailItemType.TIMEZONE)
    }
    adapter.setLowEnergyInfo(lowEnergyInfo)
    adapter.notifyDataSetChanged()
  }

  override fun onReceiveBroadcast(intent: Intent) {
    // An intent with no action is ignored.
    if (intent.action == null) return
    when (intent.action) {
      "deviceHomeSetOk" -> {
        handler.removeCallbacks(refreshRunnable!!)
        ProgressDialogUtil.dismissProgressDialog()
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.text_dev_reset_ok)
        // For locks the dialog cannot be dismissed, so the only way out is Yes, which sets result
        // 1 and closes the screen.
        if (device.subType == SylarexType.WIFI_LOCK.ordinal) {
          builder.setMessage(R.string.text_lock_reset_tip)
          builder.setCancelable(false)
        }
        builder.setPositiveButton(R.string.text_yes) { dialog, which ->
          setResult(1)
          finish()
        }
        builder.create().show()
      }
      "LowEnergyHelper_onStateGet" -> {
        refreshItems()
        // Stops the swipe spinner started by a pull or left over from an earlier refresh.
        refreshLayout!!.isRefreshing = false
      }
      "fromServerPirSensitivityRespOk" -> {
        handler.removeCallbacks(refreshRunnable!!)
        ProgressDialogUtil.dismissProgressDialog()
        // Once the sensitivity change is acknowledged, the state is requested again, and that
        // broadcast then rebuilds the rows.
        requestState()
      }
      else -> {
      }
    }
  }

  /**
   * The toolbar settings button, which opens the unbind dialog, is added only for the home admin.
   */
  fun initViews() {
    val toolbar = findViewById<CommonToolbar>(R.id.cld_activity_toolbar)
    if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
      toolbar.setRightImg(R.drawable.general_btn_setting_n)
      toolbar.setRightClick { showUnbindDialog() }
    }
    refreshLayout = findViewById(R.id.cld_activity_swipe_refresh_layout)
    if (refreshLayout != null) {
      refreshLayout!!.setColorSchemeResources(R.color.text_color_churchill)
    }
    if (refreshLayout != null) {
      refreshLayout!!.setProgressBackgroundColorSchemeResource(R.color.bg_fff)
    }
    if (refreshLayout != null) {
      refreshLayout!!.setOnRefreshListener { requestState() }
    }
    val listView = findViewById<RecyclerView>(R.id.cld_activity_list)
    listView.layoutManager = LinearLayoutManager(this)
    lowEnergyInfo = LowEnergyHelper.share().getLowEnergyInfo(Global.homeInfo.mHomeId, device.mDeviceId)
    // The adapter gets the shared items list, which is still empty at this point; refreshItems
    // fills it at the end of this method.
    adapter = LowEnergyDeviceAdapter(this, lowEnergyInfo, items)
    adapter.setDeviceName(deviceName)
    listView.adapter = adapter
    listView.addOnItemTouchListener(RecyclerItemTouchListener(this, listView, itemClickListener))
    refreshItems()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_low_energy_detail)
    // 注册广播
    val intentFilter = IntentFilter()
    intentFilter.addAction("deviceHomeSetOk")
    intentFilter.addAction("LowEnergyHelper_onStateGet")
    intentFilter.addAction("fromServerPirSensitivityRespOk")
    registerLocalReceiver(intentFilter)

    // This must run before initViews, which reads device.mDeviceId and the lateinit fields.
    device = Global.editDevice
    deviceName = device.name
    refreshRunnable = ShowDialogRunnable(this)
    initViews()
  }

  /**
   * Runs on every return to this screen, including coming back from DeviceTimezoneActivity, so the
   * rows are refreshed from a new state request.
   */
  override fun onResume() {
    super.onResume()
    requestState()
  }

}
