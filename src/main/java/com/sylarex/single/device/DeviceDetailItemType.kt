/*
 * Names the kinds of rows a device detail list can show.
 */
package com.sylarex.single.device

enum class DeviceDetailItemType {
    IMAGE,
    NAME,
    TYPE,
    ONLINE,
    LOCAL_IP,
    MAC,
    CUR_VER,
    LAST_VER,
    LAST_REPORT,
    CHILD_LOCK,
    SENSITIVITY,
    TIMEZONE,
    HELP
}
