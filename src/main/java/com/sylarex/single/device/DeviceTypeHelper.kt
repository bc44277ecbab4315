package com.sylarex.single.device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gl.SylarexType

/**
 * Maps a SylarexType to an icon, an image and a name for the four sensor types.
 */
object DeviceTypeHelper {

    @JvmStatic
    @DrawableRes
    fun getDeviceIcon(type: SylarexType?): Int {

        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return 2131231025
                SylarexType.SENSOR_PIR_DETECTOR -> return 2131231015
                SylarexType.SENSOR_REMOTOR -> return 2131231043
                SylarexType.SENSOR_SMOKE_DETECTOR -> return 2131231035
                else -> {}
            }
        }
        // A null or unlisted type yields 0, which is never a valid resource id.
        return 0
    }

    @JvmStatic
    @DrawableRes
    fun getDeviceImage(type: SylarexType?): Int {

        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return 2131231028
                SylarexType.SENSOR_PIR_DETECTOR -> return 2131231016
                SylarexType.SENSOR_REMOTOR -> return 2131231044
                SylarexType.SENSOR_SMOKE_DETECTOR -> return 2131231036
                else -> {}
            }
        }
        // Same fallback as getDeviceIcon: 0 for null or unlisted types.
        return 0
    }

    @JvmStatic
    @StringRes
    fun getDeviceName(type: SylarexType?): Int {
        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return 2131821108
                SylarexType.SENSOR_PIR_DETECTOR -> return 2131820833
                SylarexType.SENSOR_REMOTOR -> return 2131821053
                SylarexType.SENSOR_SMOKE_DETECTOR -> return 2131821100
                else -> {}
            }
        }
        // Unlike the drawable lookups, the name lookup always returns a fixed string id, so
        // setText always gets a real resource.
        return 2131821021
    }

    /**
     * idx is a position in the enum's declaration order. Any idx at or past the end maps to
     * RESERVE.
     */
    fun typeFromIndex(idx: Int): SylarexType {
        return if (idx < SylarexType.values().size) SylarexType.values()[idx]  else SylarexType.RESERVE
    }
}
