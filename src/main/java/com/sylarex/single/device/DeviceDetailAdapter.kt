/*
 * Binds the rows of a device detail list: one picture row and text rows that each show a title and
 * a value. The items list decides which rows appear and in what order. getItemViewType maps IMAGE
 * to view type 1 and every other kind to 2, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row by its kind. Values come from the GlDevStateInfo given at
 * construction, three fields set through setters, and Global, which supplies the editing device's
 * subType and the home admin check.
 */
package com.sylarex.single.device

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylarex.single.data.Global
import com.gl.DevConnectState
import com.gl.GlDevStateInfo
import com.sylarex.single.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * items is kept by reference and getItemCount reads its size on each call, so changes to the
 * caller's list appear once the adapter is notified.
 */
class DeviceDetailAdapter
    (private val context: Context, private val stateInfo: GlDevStateInfo, private val items: ArrayList<DeviceDetailItemType>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // These three values are read only while binding, and the setters below just store them, so
    // the caller must notify the adapter after a change for visible rows to update.
    private var deviceName: String? = null
    // Minutes from GMT, with sign; the TIMEZONE row splits it into hours and minutes.
    private var timezoneOffset: Short = 0
    private var childLock = false

    fun setChildLock(childLock: Boolean) {
        this.childLock = childLock
    }

    fun setDeviceName(deviceName: String?) {
        this.deviceName = deviceName
    }

    fun setTimezoneOffset(timezoneOffset: Short) {
        this.timezoneOffset = timezoneOffset
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // The numbers 1 and 2 must match the check in onCreateViewHolder, which picks the picture
    // layout only for 1.
    override fun getItemViewType(position: Int): Int {
        return if (items[position] === DeviceDetailItemType.IMAGE) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val image = holder.image
            // The picture depends only on the editing device's subType in Global, not on the row
            // position or stateInfo.
            image.setImageResource(DeviceTypeHelper.getDeviceImage(
                DeviceTypeHelper.typeFromIndex(Global.editDevice.subType)))
        } else {
            val holder1 = holder as TextViewHolder
            val title = holder1.title
            val subtitle = holder1.subtitle
            val type = items[position]
            //普通成员灰化
            if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
                title.setTextColor(context.getColor(R.color.row_title_admin))
            } else {
                title.setTextColor(context.getColor(R.color.row_title_member))
            }
            when (type) {
                DeviceDetailItemType.NAME -> {
                    title.setText(R.string.device_name_row)
                    subtitle.text = deviceName
                }
                DeviceDetailItemType.TYPE -> {
                    title.setText(R.string.device_type_row)
                    // TYPE, ONLINE, LOCAL_IP and CUR_VER override the admin colour with the member
                    // colour, so only NAME, MAC, CHILD_LOCK, TIMEZONE and HELP titles look
                    // different for the home admin.
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    subtitle.setText(DeviceTypeHelper.getDeviceName(DeviceTypeHelper.typeFromIndex(Global.editDevice.subType)))
                }
                DeviceDetailItemType.ONLINE -> {
                    title.setText(R.string.state_row)
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    // Only these four connection states get a label; any other state goes to the
                    // empty branch and sets no subtitle here.
                    when (stateInfo.state) {
                        DevConnectState.LOCAL -> subtitle.setText(R.string.state_local)
                        DevConnectState.REMOTE -> subtitle.setText(R.string.state_remote)
                        DevConnectState.OFFLINE -> subtitle.setText(R.string.state_offline)
                        DevConnectState.NEED_BIND_AGAIN -> subtitle.setText(R.string.state_need_bind)
                        else -> {}
                    }
                }
                DeviceDetailItemType.LOCAL_IP -> {
                    title.setText(R.string.detail_local_ip)
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    subtitle.text = stateInfo.ip
                }
                DeviceDetailItemType.MAC -> {
                    title.setText(R.string.detail_mac)
                    subtitle.text = stateInfo.mac
                }
                DeviceDetailItemType.CUR_VER -> {
                    title.setText(R.string.current_version_row)
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    subtitle.text = stateInfo.curVer
                }
                DeviceDetailItemType.CHILD_LOCK -> {
                    title.setText(R.string.row_child_lock)
                    if (childLock) {
                        subtitle.setText(R.string.child_lock_on)
                    } else {
                        subtitle.setText(R.string.child_lock_off)
                    }
                }
                DeviceDetailItemType.TIMEZONE -> {
                    title.setText(R.string.timezone_row)
                    // The offset is treated as minutes: for -330 the sign becomes '-' and the
                    // offset 330, which gives hours 5, minutes 30 and the ID GMT-05:30.
                    var offset = timezoneOffset.toInt()
                    var sign = '+'
                    if (offset < 0) {
                        sign = '-'
                        offset = -offset
                    }
                    val gmt = String.format(Locale.getDefault(), "GMT%c%02d:%02d", sign,
                            offset / 60, offset % 60)
                    // The current time is formatted in the zone built from that ID, so the row
                    // reads like "14:05 (GMT-05:30)".
                    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                    format.timeZone = TimeZone.getTimeZone(gmt)
                    val time = format.format(Date())
                    subtitle.text = String.format(Locale.getDefault(), "%s (%s)", time, gmt)
                }
                DeviceDetailItemType.HELP -> {
                    title.setText(R.string.help_row)
                    subtitle.setText(R.string.help_row)
                }
                DeviceDetailItemType.IMAGE -> {}
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than 1 gets the text layout, which matches the 2 returned by
        // getItemViewType.
        return if (1 == viewType) {
            val view = inflater.inflate(R.layout.item_device_detail_image, parent, false)
            ImageViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_device_detail_text, parent, false)
            TextViewHolder(view)
        }
    }

    // onBindViewHolder tells the two holder kinds apart with an is-check, not by viewType.
    private class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
    }

    private class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.text1)
        val subtitle: TextView = itemView.findViewById(R.id.text2)
    }
}
