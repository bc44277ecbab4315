/*
 * Turns a SylarexType, or a stored subType index, into resource ids for small icons, large
 * pictures and display names. Each getter switches over the same eight types. Null and unlisted
 * types, RESERVE among them, get 0 from the drawable getters and the unknown_device string from
 * getDeviceName.
 */
package com.sylarex.single.device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gl.SylarexType
import com.sylarex.single.R

/**
 * Maps a SylarexType to an icon, an image and a name for the four sensor types and the four
 * devices that AddDeviceActivity offers.
 */
object DeviceTypeHelper {

    /**
     * Returns 0 when type is null or not one of the eight handled values; callers should treat 0
     * as meaning there is no icon.
     */
    @JvmStatic
    @DrawableRes
    fun getDeviceIcon(type: SylarexType?): Int {

        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return R.drawable.icon_rocker
                SylarexType.SENSOR_PIR_DETECTOR -> return R.drawable.icon_pir_detector
                SylarexType.SENSOR_REMOTOR -> return R.drawable.icon_remote
                SylarexType.SENSOR_SMOKE_DETECTOR -> return R.drawable.icon_smoke_detector
                SylarexType.UV_DISINFECTION -> return R.drawable.icon_light_on
                // WIFI_PIR reuses the PIR detector icon, and GAS_GUARD uses the same image_
                // drawable that getDeviceImage returns for it.
                SylarexType.WIFI_PIR -> return R.drawable.icon_pir_detector
                SylarexType.WIFI_LOCK -> return R.drawable.icon_wifi_lock_door_alert
                SylarexType.GAS_GUARD -> return R.drawable.image_gas_normal
                else -> {}
            }
        }
        return 0
    }

    /**
     * Supplies the large picture for both detail adapters' IMAGE row, with the same fallback of 0
     * as getDeviceIcon.
     */
    @JvmStatic
    @DrawableRes
    fun getDeviceImage(type: SylarexType?): Int {

        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return R.drawable.image_rocker
                SylarexType.SENSOR_PIR_DETECTOR -> return R.drawable.image_pir_detector
                SylarexType.SENSOR_REMOTOR -> return R.drawable.image_remote
                SylarexType.SENSOR_SMOKE_DETECTOR -> return R.drawable.image_smoke_detector
                SylarexType.UV_DISINFECTION -> return R.drawable.image_uv_guide
                SylarexType.WIFI_PIR -> return R.drawable.image_pir_detector
                SylarexType.WIFI_LOCK -> return R.drawable.image_wifi_lock
                SylarexType.GAS_GUARD -> return R.drawable.image_gas_normal
                else -> {}
            }
        }
        return 0
    }

    /**
     * Unlike the drawable getters, this never returns 0: null or unlisted types get
     * R.string.unknown_device, so the result can go straight to setText.
     */
    @JvmStatic
    @StringRes
    fun getDeviceName(type: SylarexType?): Int {
        if (type != null) {
            when (type) {
                SylarexType.SENSOR_ROCKER -> return R.string.rocker_name
                SylarexType.SENSOR_PIR_DETECTOR -> return R.string.pir_detector_name
                SylarexType.SENSOR_REMOTOR -> return R.string.remote_name
                SylarexType.SENSOR_SMOKE_DETECTOR -> return R.string.smoke_detector_name
                SylarexType.UV_DISINFECTION -> return R.string.uv_lamp_name
                SylarexType.WIFI_PIR -> return R.string.wifi_pir_name
                SylarexType.WIFI_LOCK -> return R.string.wifi_lock_name
                SylarexType.GAS_GUARD -> return R.string.gas_guard_name
                else -> {}
            }
        }
        return R.string.unknown_device
    }

    /**
     * Converts a stored subType to the enum by ordinal. Any index at or past the number of
     * SylarexType values becomes RESERVE, which every getter above treats as unknown.
     */
    fun typeFromIndex(idx: Int): SylarexType {
        return if (idx < SylarexType.values().size) SylarexType.values()[idx]  else SylarexType.RESERVE
    }
}
