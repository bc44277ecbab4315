/*
 * Lists the device types that can be added and watches for devices found on the network while the
 * screen is in front. Discovery runs between onResume and onPause. Each "deviceDiscoverNewResp"
 * broadcast is merged into discoveredDevices by IP, and new devices with no home join the
 * pendingDevices queue. showNextPendingDevice puts the head of the queue into
 * Global.editDiscDevInfo and shows a BottomSheetDiscoverFragment for it, one sheet at a time,
 * guarded by dialogShowing. Picking a grid tile opens WifiConnectGuideActivity instead, and a
 * joined home, an OK result or a "deviceHomeSetOk" broadcast closes the screen.
 */
package com.sylarex.single.device.add

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.device.DeviceTypeHelper
import com.sylarex.single.device.add.bottomSheet.BottomSheetDiscoverFragment
import com.sylarex.single.device.add.esp.WifiConnectGuideActivity
import com.sylarex.single.interfaceimp.OnItemClickListenerImp
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener
import com.sylarex.single.view.CommonToolbar
import com.gl.DiscoverDeviceInfo
import com.gl.DiscoverType
import com.gl.SylarexType

class AddDeviceActivity : BaseActivity() {

    /**
     * True from the moment a sheet is shown until its listener reports a decline; while it is
     * true, new discoveries are only queued.
     */
    private var dialogShowing: Boolean = false
    /**
     * Follows onResume and onPause, so discovery broadcasts that arrive while another screen is in
     * front are ignored rather than merged or queued.
     */
    private var resumed: Boolean = false

    private lateinit var deviceTypes: MutableList<SylarexType>
    private var adapter: CommonAdapter<SylarexType>? = null

    /**
     * First-in, first-out queue of NO_HOME devices still to be offered; showNextPendingDevice
     * always takes index 0.
     */
    private val pendingDevices = ArrayList<DiscoverDeviceInfo>()

    /**
     * Every device seen since creation, one entry per IP; it is used only to tell new devices from
     * repeats.
     */
    private val discoveredDevices = ArrayList<DiscoverDeviceInfo>()

    init {
        // Assigned before onCreate so that initViews can hand this same list instance to the
        // adapter; fillDeviceTypes later fills it in place.
        this.deviceTypes = ArrayList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.single_activity_add_device)
        val intentFilter = IntentFilter()
        intentFilter.addAction("deviceHomeSetOk")
        intentFilter.addAction("deviceDiscoverNewResp")
        this.registerLocalReceiver(intentFilter)
        this.initViews()
        // Must come after initViews, because fillDeviceTypes calls notifyDataSetChanged on the
        // adapter created there.
        this.fillDeviceTypes()
    }

    override fun onPause() {
        super.onPause()
        this.resumed = false
        // Stops the discovery started in onResume, so discovery runs only while this screen is
        // visible.
        Global.soLib.guideHandle.stopDiscoverDevice()
    }

    override fun onResume() {
        super.onResume()
        this.resumed = true
        Global.soLib.guideHandle.startDiscoverDevice(Global.homeInfo.homeId)
    }

    override fun onReceiveBroadcast(intent: Intent) {
        super.onReceiveBroadcast(intent)
        if (intent.action != null) {
            when (intent.action) {
                "deviceDiscoverNewResp" -> {
                    val extras = intent.extras
                    if (extras != null && this.resumed) {
                        var found = false
                        // The cast throws if the extra is missing or is of another type.
                        val discoveredDevice: DiscoverDeviceInfo = extras.getSerializable("discoverDeviceInfo") as DiscoverDeviceInfo
                        var i = 0
                        // Linear search by IP. Example: a device reported twice at the same IP
                        // replaces its first entry on the second report and is not queued again,
                        // so only the first report's discoverEnum decides whether it is offered.
                        while (true) {
                            if (i >= this.discoveredDevices.size) {
                                break
                            }
                            if (this.discoveredDevices[i].ip == discoveredDevice.ip) {
                                found = true
                                this.discoveredDevices[i] = discoveredDevice
                                break
                            }
                            i++
                        }
                        if (!found) {
                            discoveredDevices.add(discoveredDevice)
                            // Only devices that are not yet in a home are offered for joining
                            if (discoveredDevice.discoverEnum == DiscoverType.NO_HOME) {
                                this.pendingDevices.add(discoveredDevice)
                            }
                        }
                        // Only one sheet is shown at a time. After a declined sheet, the
                        // next queued device appears only when another discovery broadcast
                        // arrives.
                        if (!dialogShowing) {
                            showNextPendingDevice()
                        }
                    }
                }
                "deviceHomeSetOk" -> this.finish()
            }
        }

    }

    private fun showNextPendingDevice() {
        if (pendingDevices.size > 0) {
            val newDevInfo = pendingDevices[0]
            this.pendingDevices.removeAt(0)
            this.dialogShowing = true
            // The sheet reads its device from this global in its onStart, so the global must be
            // set before showIn.
            Global.editDiscDevInfo = newDevInfo
            val sheet = BottomSheetDiscoverFragment()
            sheet.setOnDialogDismissListener(object : BottomSheetDiscoverFragment.OnDialogDismissListener {
                override fun onDismissed(homeSuccess: Boolean) {
                    // A join closes this whole screen; a declined device leaves it open for the next.
                    if (homeSuccess) {
                        this@AddDeviceActivity.finish()
                    } else {
                        dialogShowing = false
                    }
                }
            })
            sheet.showIn(this)
        }
    }


    private fun initViews() {
        val toolbar = this.findViewById<CommonToolbar>(R.id.toolbar)
        val recyclerView = this.findViewById<RecyclerView>(R.id.recyclerView)
        // Three columns, so the four types fill one full row and one tile of a second row.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.addItemDecoration(SpacesItemDecoration())
        this.adapter = object : CommonAdapter<SylarexType>(this.activity, R.layout.single_item_discovery_modes, deviceTypes) {
            override fun convert(holder: ViewHolder, glDevType: SylarexType, position: Int) {
                @DrawableRes val icon = DeviceTypeHelper.getDeviceIcon(glDevType)
                val name = DeviceTypeHelper.getDeviceName(glDevType)
                holder.setImageResource(R.id.icon, icon)
                holder.setText(R.id.title, name)
            }
        }
        recyclerView.adapter = this.adapter
        recyclerView.addOnItemTouchListener(RecyclerItemTouchListener(this, recyclerView, object : OnItemClickListenerImp() {
            override fun onItemSelected(view: View, position: Int) {
                val intent = Intent()
                intent.setClass(this@AddDeviceActivity, WifiConnectGuideActivity::class.java)
                // The type is sent as its SylarexType ordinal, so the receiver must use the same
                // enum order.
                intent.putExtra("devType", deviceTypes[position].ordinal)
                // An OK result for this request ends this screen in onActivityResult.
                startActivityForResult(intent, 1101)
            }
        }))
    }


    private fun fillDeviceTypes() {
        this.deviceTypes.clear()
        this.deviceTypes.add(SylarexType.UV_DISINFECTION)
        this.deviceTypes.add(SylarexType.WIFI_PIR)
        this.deviceTypes.add(SylarexType.WIFI_LOCK)
        this.deviceTypes.add(SylarexType.GAS_GUARD)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Adds 16 pixels, not dp, on every side of each tile, so neighbouring tiles end up 32 pixels
     * apart.
     */
    private class SpacesItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = 16
            outRect.left = 16
            outRect.right = 16
            outRect.bottom = 16
        }
    }
}
