/*
 * Translates raw values from door lock push payloads into the lock library's alert and alarm
 * enums, and maps alarm types to string resources for dialog titles. Unknown input never throws:
 * it falls back to a default enum or to the unknown label.
 */
package com.sylarex.single.device.wifiLock.alarm

import com.gl.WifiDoorLockAlarmType
import com.gl.WifiDoorLockAlertType
import com.sylarex.single.R

object WifiDoorLockAlertMapper {

    /**
     * Null and any type without its own branch, VIBRATION for example, both give text_unknown.
     */
    @JvmStatic
    fun getAlarmTypeLabelRes(alarmType: WifiDoorLockAlarmType?): Int {
        if (alarmType == null) {
            return R.string.text_unknown
        }
        return when (alarmType) {
            WifiDoorLockAlarmType.ANTI_PRYING -> R.string.text_prying_force
            WifiDoorLockAlarmType.CARD -> R.string.text_card_Lock
            WifiDoorLockAlarmType.FACE -> R.string.text_face_Lock
            WifiDoorLockAlarmType.FALSE_LOCKING -> R.string.text_false_lock
            WifiDoorLockAlarmType.FINGERPRINT -> R.string.text_fingerprint_lock
            WifiDoorLockAlarmType.HIGH_TEMPERATURE -> R.string.text_high_temp_lock
            WifiDoorLockAlarmType.KEY -> R.string.text_key_lock
            WifiDoorLockAlarmType.LOW_POWER -> R.string.text_lower_power_lock
            WifiDoorLockAlarmType.OVERTIME -> R.string.text_over_time_lock
            WifiDoorLockAlarmType.PASSWORD -> R.string.text_password_lock
            WifiDoorLockAlarmType.POP_OUT -> R.string.text_pop_out_lock
            WifiDoorLockAlarmType.POWER_DEPLETION -> R.string.text_power_depletion
            else -> R.string.text_unknown
        }
    }

    /**
     * Codes 0 to 12 map in this fixed order. Any other code, including negatives, also becomes
     * VIBRATION, so an out-of-range code such as 99 ends up titled with text_unknown.
     */
    fun alarmTypeFromIndex(index: Int): WifiDoorLockAlarmType {
        return when (index) {
            0 -> WifiDoorLockAlarmType.FINGERPRINT
            1 -> WifiDoorLockAlarmType.PASSWORD
            2 -> WifiDoorLockAlarmType.CARD
            3 -> WifiDoorLockAlarmType.FACE
            4 -> WifiDoorLockAlarmType.FALSE_LOCKING
            5 -> WifiDoorLockAlarmType.HIGH_TEMPERATURE
            6 -> WifiDoorLockAlarmType.OVERTIME
            7 -> WifiDoorLockAlarmType.POP_OUT
            8 -> WifiDoorLockAlarmType.ANTI_PRYING
            9 -> WifiDoorLockAlarmType.KEY
            10 -> WifiDoorLockAlarmType.LOW_POWER
            11 -> WifiDoorLockAlarmType.POWER_DEPLETION
            12 -> WifiDoorLockAlarmType.VIBRATION
            else -> WifiDoorLockAlarmType.VIBRATION
        }
    }

    /**
     * Matching is exact and case-sensitive. Null, "DoorAlarm" and any other unlisted name fall
     * back to DOOR_BELL, so such a push shows as a doorbell ring.
     */
    fun alertTypeFromName(name: String?): WifiDoorLockAlertType {
        if (name == null) {
            return WifiDoorLockAlertType.DOOR_BELL
        }
        return when (name) {
            "doorbell" -> WifiDoorLockAlertType.DOOR_BELL
            "doorAlarm" -> WifiDoorLockAlertType.DOOR_ALARM
            "hijackAlarm" -> WifiDoorLockAlertType.HIJACK_ALARM
            else -> WifiDoorLockAlertType.DOOR_BELL
        }
    }
}
