/*
 * Shows every TimeZoneType as a row labelled with its GMT offset and checks the rows whose offset
 * equals current. lowEnergy() picks the path. A battery device's zone is read once from
 * LowEnergyHelper's stored info and set through a callback. A Wi-Fi device is asked through the
 * device handle and answers with an "onDevTimezoneAction" broadcast, whose details are read from
 * Global.actInfo. Both paths update current and redraw the list.
 */
package com.sylarex.single.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gl.ActionFullType
import com.gl.LowEnergyHelper
import com.gl.StateType
import com.gl.SylarexType
import com.gl.TimezoneAction
import com.gl.TimezoneActionInfo
import com.sylarex.single.R
import com.sylarex.single.adapter.CommonAdapter
import com.sylarex.single.adapter.holder.ViewHolder
import com.sylarex.single.base.BaseActivity
import com.sylarex.single.data.Global
import com.sylarex.single.data.TimeZoneType
import com.sylarex.single.utils.dialog.ToastUtils
import java.util.Locale

/**
 * Lists the time zones with their offsets from GMT and sets the one tapped on Global.editDevice:
 * through the device handle for a Wi-Fi device, through LowEnergyHelper for a battery device.
 */
class DeviceTimezoneActivity : BaseActivity() {
    private val zones = TimeZoneType.values().toList()
    /**
     * The device's offset in minutes; while it is null no row is checked. Zones that share an
     * offset are checked together, such as the three labels that all map to 12 hours.
     */
    private var current: Int? = null
    private lateinit var adapter: CommonAdapter<TimeZoneType>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_timezone)
        val list: RecyclerView = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter = object : CommonAdapter<TimeZoneType>(this, R.layout.item_timezone, zones) {
            override fun convert(holder: ViewHolder, item: TimeZoneType, position: Int) {
                val offset = offsetMinutes(item)
                // Example: a zone whose offset is 330 minutes reads "NAME (GMT+05:30)".
                holder.setText(R.id.name, item.name + " (" + gmt(offset) + ")")
                holder.getView<android.view.View>(R.id.check).visibility =
                    if (offset == current) android.view.View.VISIBLE else android.view.View.INVISIBLE
                // The tap sends the row's offset in minutes, not the zone itself.
                holder.itemView.setOnClickListener { choose(offset) }
            }
        }
        list.adapter = adapter
        if (!lowEnergy()) {
            // The receiver is registered before the GET is sent, so the answer has a listener when
            // it comes.
            registerLocalReceiver(IntentFilter("onDevTimezoneAction"))
            setZone(TimezoneAction.TIMEZONE_ACTION_GET, 0)
        } else {
            // The battery path reads the stored zone synchronously and sends no request.
            current = LowEnergyHelper.share().getLowEnergyInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).timezone
        }
    }

    private fun lowEnergy(): Boolean {
        val type = Global.editDevice.subType
        // subType is compared with SylarexType ordinals, so those two enum positions decide which
        // path is taken.
        return type == SylarexType.WIFI_PIR.ordinal || type == SylarexType.WIFI_LOCK.ordinal
    }

    private fun setZone(action: TimezoneAction, minutes: Int) {
        // minutes is narrowed to Short; the offsets here run from -720 to 840, well inside its
        // range. GET sends 0.
        Global.soLib.deviceHandle.devTimezoneAction(TimezoneActionInfo(Global.homeInfo.mHomeId,
            Global.editDevice.mDeviceId, action, 0, minutes.toShort()))
    }

    private fun choose(minutes: Int) {
        // Only the home's admin may change the zone; anyone else gets a toast and nothing is sent.
        if (!Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
            ToastUtils.showToastByResId(this, R.string.text_home_admin_cannot_setting)
            return
        }
        if (lowEnergy()) {
            // The result is moved to the UI thread because answered redraws the adapter.
            LowEnergyHelper.share().toTimeZoneSet(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.UPDATE, minutes) { state, _, _, _, timezone ->
                runOnUiThread { answered(state, timezone) }
            }
        } else {
            // The Wi-Fi answer comes back later through onReceiveBroadcast, not here.
            setZone(TimezoneAction.TIMEZONE_ACTION_SET, minutes)
        }
    }

    private fun answered(state: StateType?, timezone: Int) {
        // The state toast shows on failure too. current and the check marks change only on OK, and
        // they use the zone the device reported rather than the one tapped.
        ToastUtils.showStateToast(this, state)
        if (state == StateType.OK) {
            current = timezone
            adapter.notifyDataSetChanged()
        }
    }

    override fun onReceiveBroadcast(intent: Intent) {
        // The details come from Global.actInfo, not the intent; when none is set the broadcast is
        // ignored.
        val info = Global.actInfo ?: return
        if (info.mHomeId != Global.homeInfo.mHomeId || info.mDeviceId != Global.editDevice.mDeviceId) {
            return
        }
        if (info.mAction == TimezoneAction.TIMEZONE_ACTION_GET) {
            current = info.mTimezone.toInt()
            adapter.notifyDataSetChanged()
        } else {
            // Any action other than GET is treated as a set answer, with mResult 0 counting as
            // success.
            answered(if (info.mResult == 0) StateType.OK else StateType.FAILED, info.mTimezone.toInt())
        }
    }

    companion object {
        fun gmt(minutes: Int): String {
            // Example: -210 gives sign '-' and abs 210, which is 3 hours 30 minutes, so
            // "GMT-03:30"; 0 gives "GMT+00:00".
            val sign = if (minutes < 0) '-' else '+'
            val abs = Math.abs(minutes)
            return String.format(Locale.ENGLISH, "GMT%c%02d:%02d", sign, abs / 60, abs % 60)
        }

        /** The zone's offset from GMT in minutes, by its label in TimeZoneTypeSwitchMap. */
        @JvmStatic
        fun offsetMinutes(zone: TimeZoneType): Int {
            // Any label not listed falls to -12 hours. The half hours convert exactly: 5.5 × 60 =
            // 330 and -12 × 60 = -720.
            val hours = when (TimeZoneTypeSwitchMap.TIME_ZONE_TYPE[zone.ordinal]) {
                1 -> 14.0
                2 -> 13.0
                3, 4, 5 -> 12.0
                6 -> 11.0
                7, 8, 9 -> 10.5
                10, 11, 12 -> 10.0
                13, 14 -> 9.5
                15, 16, 17 -> 9.0
                18 -> 8.5
                19, 20, 21 -> 8.0
                22 -> 7.5
                23, 24 -> 7.0
                25 -> 6.5
                26 -> 6.0
                27 -> 5.5
                28, 29, 30 -> 5.0
                31 -> 4.5
                32, 33, 34 -> 4.0
                35 -> 3.5
                36, 37 -> 3.0
                in 38..44 -> 2.0
                in 45..54 -> 1.0
                55, 56, 57 -> 0.0
                58, 59 -> -1.0
                60, 61 -> -2.0
                62 -> -2.5
                63, 64 -> -3.0
                65 -> -3.5
                66, 67, 68 -> -4.0
                69, 70, 71 -> -5.0
                72, 73 -> -6.0
                74, 75 -> -7.0
                76, 77 -> -8.0
                78, 79 -> -9.0
                80, 81 -> -10.0
                82 -> -11.0
                else -> -12.0
            }
            return (hours * 60).toInt()
        }
    }
}
