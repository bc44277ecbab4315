/*
 * Shows one lock, held in currentDevice, which onSaveInstanceState carries across recreation. A
 * local receiver registered in onCreate and removed in onDestroy outlives the view, so each UI
 * step first checks binding. binding is set in onCreateView and cleared in onDestroyView. Battery
 * comes from LowEnergyHelper's stored info, while unlock history and the dynamic code come from
 * WifiDoorLockHelper callbacks that show their result on the UI thread. Every tap stores the lock
 * in Global.editDevice before another screen opens.
 */
package com.sylarex.single.device.wifiLock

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
import androidx.viewpager.widget.ViewPager
import com.gl.DeviceInfo
import com.gl.LowEnergyHelper
import com.gl.StateType
import com.gl.WifiDoorLockHelper
import com.gl.WifiDoorLockHistory
import com.sylarex.single.R
import com.sylarex.single.adapter.RoomAdapter
import com.sylarex.single.binding.HomeBinding
import com.sylarex.single.data.Global
import com.sylarex.single.device.LowEnergyDetailActivity
import com.sylarex.single.device.wifiLock.main.WifiLockDynamicFragment
import com.sylarex.single.device.wifiLock.main.WifiLockImageFragment
import com.sylarex.single.device.wifiLock.member.WifiLockMembersActivity
import com.sylarex.single.device.wifiLock.password.WifiLockPasswordActivity
import com.sylarex.single.device.wifiLock.record.WifiLockRecordActivity
import com.sylarex.single.utils.dialog.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The Wi-Fi lock's page in MainActivity: its battery, its last unlock, the lock picture and the
 * dynamic password, and the ways into its records, passwords, members and details.
 */
class WifiLockMainFragment : Fragment, View.OnClickListener {
    /**
     * While this is null, every load, refresh and broadcast is a no-op.
     */
    private var currentDevice: DeviceInfo? = null
    private var binding: HomeBinding? = null
    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Made once with this fragment; the pager shows it as page 1, and loadDynamicCode writes the
     * code into it.
     */
    private val dynamicFragment = WifiLockDynamicFragment()

    /** The unlock records, newest first; null until they have been loaded once. */
    @JvmField
    var unlockRecordList: ArrayList<WifiDoorLockHistory>? = null

    constructor()

    constructor(deviceInfo: DeviceInfo?) {
        currentDevice = deviceInfo
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only broadcasts whose homeId and deviceId extras match this lock are handled; a
            // missing deviceId reads as 0.
            val device = currentDevice ?: return
            if (intent.getStringExtra("homeId") != Global.homeInfo.mHomeId
                || intent.getIntExtra("deviceId", 0) != device.mDeviceId) {
                return
            }
            when (intent.action) {
                // A state update redraws the battery. A normal unlock reloads the history, which
                // then updates the last-unlock line.
                LowEnergyHelper.onStateGet -> refreshBattery()
                WifiDoorLockHelper.onDoorLockNormalUnlock -> loadUnlockHistory()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // On recreation the no-argument constructor leaves the device null, and the saved one
            // restores it.
            currentDevice = savedInstanceState.getSerializable("currentDev") as DeviceInfo?
        }
        broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // Both actions share one receiver, and onReceive tells them apart by action.
        val filter = IntentFilter(LowEnergyHelper.onStateGet)
        filter.addAction(WifiDoorLockHelper.onDoorLockNormalUnlock)
        broadcastManager!!.registerReceiver(receiver, filter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("currentDev", currentDevice)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeBinding.inflate(inflater, container, false)
        this.binding = binding
        // The pages belong to childFragmentManager, so they live and are restored with this
        // fragment.
        val pages = RoomAdapter(childFragmentManager)
        pages.addFragment(WifiLockImageFragment(), getString(R.string.text_device))
        // Order matters: the image page is position 0 and the dynamic password page is position 1,
        // which onPageSelected checks.
        pages.addFragment(dynamicFragment, getString(R.string.wifi_lock_unlock_dynamic_password))
        binding.viewPager.adapter = pages
        // The tab titles come from the adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    // The code is fetched anew each time page 1 is selected.
                    loadDynamicCode()
                }
            }
        })
        // Every listed view routes to onClick, which chooses what to open by view id.
        for (entry in listOf(binding.contentPanel, binding.batteryPanel, binding.bottomPanel, binding.modePanel, binding.moreButton)) {
            entry.setOnClickListener(this)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only the stored record list is shown; no history request is sent here.
        refreshBattery()
        showLastUnlock()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate.
        broadcastManager?.unregisterReceiver(receiver)
    }

    private fun refreshBattery() {
        val binding = binding ?: return
        val device = currentDevice ?: return
        val info = LowEnergyHelper.share().getLowEnergyInfo(Global.homeInfo.mHomeId, device.mDeviceId)
        binding.batteryView.setPower(info.power)
        // Example: power 80 shows "80%".
        binding.nameText.text = String.format(Locale.getDefault(), "%d%%", info.power)
        // The low-battery mark shows at 15% and below, as on the PIR sensor's page.
        binding.infoText.visibility = if (info.power > 15) View.INVISIBLE else View.VISIBLE
    }

    /** Loads the first page of unlock records, whose newest entry is shown as the last unlock. */
    fun loadUnlockHistory() {
        val device = currentDevice ?: return
        // The records replace the list only on OK with a non-null result, so a failure keeps what
        // was shown.
        WifiDoorLockHelper.share().toServerLockHistoryGetReq(Global.homeInfo.mHomeId, device.mDeviceId, 0, 1) { _, _, state, _, records ->
            if (state == StateType.OK && records != null) {
                unlockRecordList = records
                // If the fragment has no activity, the list is still stored and is shown on the
                // next onResume.
                activity?.runOnUiThread { showLastUnlock() }
            }
        }
    }

    private fun showLastUnlock() {
        val binding = binding ?: return
        // An empty or unloaded list shows text_never with a blank time.
        val last = unlockRecordList?.firstOrNull()
        if (last == null) {
            binding.modeText.setText(R.string.text_never)
            binding.timeText.text = ""
            return
        }
        binding.modeText.text = last.account
        // Both formats use the default time zone, so the digits of mTime are shown unshifted,
        // reordered as month-day hour:minute.
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(last.mTime)
        binding.timeText.text = if (time == null) last.mTime
            else SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(time)
    }

    private fun loadDynamicCode() {
        val device = currentDevice ?: return
        WifiDoorLockHelper.share().toServerLockDynamicCodeReq(Global.homeInfo.mHomeId, device.mDeviceId) { _, _, state, code, _ ->
            activity?.runOnUiThread {
                // A failure or a missing code shows the state toast instead.
                if (state == StateType.OK && code != null) {
                    dynamicFragment.setCodeText(code)
                } else {
                    ToastUtils.showStateToast(activity, state)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The opened screens read the lock from Global.editDevice, as DeviceTimezoneActivity does,
        // so it is set before any start.
        Global.editDevice = currentDevice
        val context = requireContext()
        when (v.id) {
            // One activity serves both lists, and the Type extra of 0 or 1 picks which.
            R.id.record_layout -> startActivity(Intent(context, WifiLockRecordActivity::class.java).putExtra("Type", 0))
            R.id.alarm_layout -> startActivity(Intent(context, WifiLockRecordActivity::class.java).putExtra("Type", 1))
            R.id.password_layout -> startActivity(Intent(context, WifiLockPasswordActivity::class.java))
            R.id.member_layout -> startActivity(Intent(context, WifiLockMembersActivity::class.java))
            R.id.detail_button -> startActivityForResult(Intent(context, LowEnergyDetailActivity::class.java), 1)
        }
    }
}
