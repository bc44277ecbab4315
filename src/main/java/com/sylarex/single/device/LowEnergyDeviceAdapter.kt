/*
 * Binds the detail list for a low-energy device: a picture row plus text rows for name, type, MAC,
 * versions, last report, sensitivity and timezone. Layout choice works as in DeviceDetailAdapter:
 * IMAGE gets view type 1 and the picture layout, and every other kind gets type 2 and the
 * title/value layout. Most values come from the LowEnergyInfo object, which setLowEnergyInfo can
 * replace. The name comes from setDeviceName, and the picture and type come from Global's editing
 * device. The setters only store, so the caller notifies the adapter afterwards.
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
import com.gl.LowEnergyInfo
import com.sylarex.single.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LowEnergyDeviceAdapter(
    private val context: Context, private var lowEnergyInfo: LowEnergyInfo?,
    private val items: ArrayList<DeviceDetailItemType>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var deviceName: String? = null

    /**
     * Null is accepted, but every row except NAME and TYPE dereferences this object with !!, so it
     * must be set before those rows are bound or binding throws NullPointerException.
     */
    fun setLowEnergyInfo(lowEnergyInfo: LowEnergyInfo?) {
        this.lowEnergyInfo = lowEnergyInfo
    }

    fun setDeviceName(deviceName: String?) {
        this.deviceName = deviceName
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Must stay in step with the viewType check in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] === DeviceDetailItemType.IMAGE) {
            1;
        } else {
            2;
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val image = holder.image
            image.setImageResource(DeviceTypeHelper.getDeviceImage(
                DeviceTypeHelper.typeFromIndex(Global.editDevice.subType)))
        } else {
            val textHolder = holder as TextViewHolder
            val title = textHolder.title
            val subtitle = textHolder.subtitle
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
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    subtitle.setText(DeviceTypeHelper.getDeviceName(DeviceTypeHelper.typeFromIndex(Global.editDevice.subType)))
                }
                DeviceDetailItemType.MAC -> {
                    title.setText(R.string.detail_mac)
                    subtitle.text = lowEnergyInfo!!.mac
                }
                DeviceDetailItemType.CUR_VER -> {
                    title.setText(R.string.current_version_row)
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    // Versions are whole numbers shown with a fixed ".0", so curVer 3 becomes
                    // "3.0".
                    subtitle.text = String.format(Locale.getDefault(), "%d.0", lowEnergyInfo!!.curVer)
                }
                DeviceDetailItemType.LAST_VER -> {
                    title.setText(R.string.latest_version_row)
                    // An updateFlag of 0 adds the tap-to-update label and any other value adds the
                    // updating label; lastVer 4 gives "4.0(", then the label, then ")".
                    val flag: Int = lowEnergyInfo!!.updateFlag
                    if (flag == 0) {
                        subtitle.text = String.format(Locale.getDefault(), "%d.0(%s)",
                            lowEnergyInfo?.lastVer, context.getString(R.string.tap_to_update))
                    } else {
                        subtitle.text = String.format(Locale.getDefault(), "%d.0(%s)",
                            lowEnergyInfo?.lastVer, context.getString(R.string.updating))
                    }
                }
                DeviceDetailItemType.LAST_REPORT -> {
                    title.setText(R.string.last_report_row)
                    title.setTextColor(context.getColor(R.color.row_title_member))
                    val date = Date()
                    // reportTime holds seconds since the epoch. It is widened to Long before
                    // multiplying by 1000 because any value above 2,147,483 seconds would overflow
                    // Int once converted to milliseconds.
                    date.time = lowEnergyInfo!!.reportTime.toLong() * 1000
                    // The text uses Locale.ENGLISH and the phone's default time zone, unlike the
                    // TIMEZONE row, which uses the device's own offset.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    subtitle.text = format.format(date)
                }
                DeviceDetailItemType.SENSITIVITY -> {
                    title.setText(R.string.sensitivity_row)
                    // A sensitivity of 5, for example, shows as "5 " followed by the
                    // sensitivity_unit string.
                    subtitle.text = String.format(Locale.getDefault(), "%d %s",
                        lowEnergyInfo!!.pirInfo.sensitivity, context.getString(R.string.sensitivity_unit))
                }
                DeviceDetailItemType.TIMEZONE -> {
                    title.setText(R.string.timezone_row)
                    // This uses the same minute-based offset as DeviceDetailAdapter but reads it
                    // from lowEnergyInfo; 480 gives GMT+08:00 and the current time in that zone.
                    var offset: Int = lowEnergyInfo!!.timezone.toInt()
                    var sign = '+'
                    if (offset < 0) {
                        sign = '-'
                        offset = -offset
                    }
                    val gmt = String.format(Locale.getDefault(), "GMT%c%02d:%02d", sign,
                        offset / 60, offset % 60)
                    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                    format.timeZone = TimeZone.getTimeZone(gmt)
                    val time = format.format(Date())
                    subtitle.text = String.format(Locale.getDefault(), "%s (%s)", time, gmt)
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These are the same two layouts that DeviceDetailAdapter inflates.
        return if (1 == viewType) {
            val view = inflater.inflate(R.layout.item_device_detail_image, parent, false)
            ImageViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_device_detail_text, parent, false)
            TextViewHolder(view)
        }
    }

    private class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
    }

    private class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.text1)
        val subtitle: TextView = itemView.findViewById(R.id.text2)
    }
}
