/*
 * Shows the status card of one Wi-Fi PIR sensor and routes taps to its detail, reconfigure, record
 * and timer screens. The device comes from the constructor or, after recreation, from the
 * saved-state bundle in onCreate. onCreate also registers a local receiver that stays registered
 * until onDestroy. Both onResume and that receiver call refreshStatus, which reads the stored
 * LowEnergyInfo for the device and redraws visibility, battery and motion text through the view
 * binding. The binding exists only between onCreateView and onDestroyView, so refreshStatus may
 * only run while a view is present.
 */
package com.sylarex.single.device.wifiPir

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sylarex.single.R
import com.sylarex.single.binding.RoomCardBinding
import com.sylarex.single.data.Global
import com.sylarex.single.device.LowEnergyDetailActivity
import com.sylarex.single.device.add.esp.WifiConnectGuideActivity
import com.sylarex.single.device.wifiPir.record.WifiPirDeviceRecordsActivity
import com.sylarex.single.device.wifiPir.timer.WifiPirTimingListActivity
import com.gl.DeviceInfo
import com.gl.SylarexType
import com.gl.LowEnergyHelper
import com.gl.LowEnergyInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WifiPirSensorMainFragment : Fragment, View.OnClickListener {
    private var currentDevice: DeviceInfo? = null
    private var binding: RoomCardBinding? = null
    private var broadcastManager: LocalBroadcastManager? = null
    private var cache: HashMap<Any, Any>? = null

    /**
     * The system uses this constructor when it recreates the fragment; currentDevice then stays
     * null until onCreate restores it from the bundle.
     */
    constructor() {}

    /**
     * Sets the device for a freshly created page; this value survives recreation only through
     * onSaveInstanceState.
     */
    constructor(deviceInfo: DeviceInfo?) {
        currentDevice = deviceInfo
    }

    /**
     * Acts only on state broadcasts for the current home and for this page's device, so cards for
     * other devices ignore each other's updates.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val homeId = intent.getStringExtra("homeId")
            val deviceId = intent.getIntExtra("deviceId", 0)
            if (homeId != null && intent.action != null) {
                if ("LowEnergyHelper_onStateGet" == intent.action) {
                    if (homeId != Global.homeInfo.homeId) {
                        return
                    }
                    // The device id check null-asserts currentDevice, so this needs the device to
                    // have been set or restored first.
                    if (deviceId != currentDevice!!.deviceId) {
                        return
                    }
                    // The receiver outlives the view; a page without its view is redrawn on resume.
                    if (binding != null) {
                        refreshStatus()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    /**
     * Redraws from the info that LowEnergyHelper holds rather than from the broadcast's extras, so
     * the same path serves both resume and live updates.
     */
    fun refreshStatus() {
        //获取事件报告时间
        val deviceInfo: LowEnergyInfo = LowEnergyHelper.share().getLowEnergyInfo(Global.homeInfo.mHomeId, currentDevice!!.mDeviceId)

        //判断当前时间离事件报告时间是否超过一定时间
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds; 60 * 60 * 25 is 90000 s, or 25 hours. A report 90001 s old hides
        // the content, and the action button shows only if getHomeAdminIsMe returns true for this
        // home.
        if (now - deviceInfo.reportTime > 60 * 60 * 25) {
            //超时
            binding!!.contentLayout.visibility = View.GONE
            //显示配置
            if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.homeId)) {
                binding!!.modeButton.actionButton.setVisibility(View.VISIBLE)
            } else {
                binding!!.modeButton.actionButton.setVisibility(View.GONE)
            }
        } else {
            binding!!.contentLayout.visibility = View.VISIBLE
        }
        // Battery and motion fields are drawn only when the info is marked synced; otherwise only
        // leftInfo1 is hidden and the other views keep what they showed before.
        if (deviceInfo.isSync) {
            binding!!.ivBattery.setPower(deviceInfo.power)
            binding!!.airInfo.setText(String.format(Locale.getDefault(), "%d%%", deviceInfo.power))
            // leftInfo1 is shown at a power of 15 or below, so 15 shows it and 16 hides it;
            // airInfo shows the value with a percent sign, for example 42%.
            if (deviceInfo.power > 15) {
                binding!!.leftInfo1.setVisibility(View.INVISIBLE)
            } else {
                binding!!.leftInfo1.setVisibility(View.VISIBLE)
            }
            // An alarm within the last 600 seconds picks the detected title and the 909090 colour
            // for the icon and ring; an older alarm picks the other title in red.
            if (System.currentTimeMillis() / 1000 - deviceInfo.pirInfo.alarmTime < 10 * 60) {
                binding!!.title.setText(R.string.text_House_door_open_tip_detected)
                binding!!.icon.setColorFilter(resources.getColor(R.color.new_color_909090))
                binding!!.dpDevicePercent.setFinishedStrokeColor(resources.getColor(R.color.new_color_909090))
            } else {
                binding!!.title.setText(R.string.text_can_not_detected)
                binding!!.icon.setColorFilter(resources.getColor(R.color.red))
                binding!!.dpDevicePercent.setFinishedStrokeColor(resources.getColor(R.color.red))
            }
            //判断当前动作
            if (deviceInfo.pirInfo.alarmTime <= 0) {
                binding!!.leftInfo.setText(R.string.text_no_moving)
            } else {
                val date = Date()
                date.time = deviceInfo.pirInfo.alarmTime * 1000L
                val time: String = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
                binding!!.leftInfo.setText(String.format(getString(R.string.text_dev_alert_time), time))
            }
        } else {
            binding!!.leftInfo1.setVisibility(View.GONE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the device so that the no-argument constructor path can get it back in onCreate;
        // putSerializable requires DeviceInfo to be Serializable.
        outState.putSerializable("currentDev", currentDevice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            currentDevice = savedInstanceState.getSerializable("currentDev") as DeviceInfo?
        }
        val filter = IntentFilter()
        filter.addAction("LowEnergyHelper_onStateGet") // 获取设备的状态
        if (context != null) {
            broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        }
        // Registered here and removed in onDestroy, so updates keep arriving while the view is
        // torn down and rebuilt, which is why the receiver checks binding.
        broadcastManager!!.registerReceiver(broadcastReceiver, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RoomCardBinding.inflate(inflater, container, false)
        binding!!.llTop.setOnClickListener(this)
        binding!!.llRight.setOnClickListener(this)
        binding!!.tvDoorLockOpenWay.setOnClickListener(this)
        binding!!.modeButton.titleText.setOnClickListener(this)
        binding!!.modeButton.actionButton.setOnClickListener(this)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (broadcastManager != null) {
            broadcastManager!!.unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_layout, R.id.detail -> {
                // The next screens read the device from Global.editDevice, so it is set before
                // each start; WifiPirDeviceRecordsActivity reads its mDeviceId from there.
                Global.editDevice = currentDevice
                startActivityForResult(Intent(context, LowEnergyDetailActivity::class.java), 1)
            }
            R.id.reconfigure_Btn -> {
                val intent = Intent(context, WifiConnectGuideActivity::class.java)
                // Passes the WIFI_PIR ordinal as devType and sets isFromReset to true for the
                // guide screen.
                intent.putExtra("devType", SylarexType.WIFI_PIR.ordinal)
                intent.putExtra("isFromReset", true)
                startActivity(intent)
            }
            R.id.record_layout -> {
                Global.editDevice = currentDevice
                startActivity(Intent(context, WifiPirDeviceRecordsActivity::class.java))
            }
            R.id.timer_layout -> {
                Global.editDevice = currentDevice
                startActivity(Intent(context, WifiPirTimingListActivity::class.java))
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, refreshStatus must not run until onCreateView builds a new binding.
        binding = null
        clearCache()
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }
}
