/*
 * Holds two ordinal-to-case tables, one for DevConnectState with LOCAL and REMOTE only, one for
 * five DeviceDetailItemType items; other states, such as OFFLINE, read 0.
 */
package com.sylarex.single.device;

import com.gl.DevConnectState;

/**
 * Ordinal lookup tables for switches over DevConnectState and DeviceDetailItemType.
 */
public final class DevConnectStateDetailSwitchMap {
    /**
     * Filled when the class is first used, once, because the JVM runs static initialization a
     * single time.
     */
    public static final int[] DEV_CONNECT_STATE = new int[DevConnectState.values().length];
    public static final int[] DETAIL_ITEM_TYPE;

    static {
        DEV_CONNECT_STATE[DevConnectState.LOCAL.ordinal()] = 1;
        DEV_CONNECT_STATE[DevConnectState.REMOTE.ordinal()] = 2;
        // The blank final field must be assigned exactly once, in this block, before its slots are
        // set.
        DETAIL_ITEM_TYPE = new int[DeviceDetailItemType.values().length];
        DETAIL_ITEM_TYPE[DeviceDetailItemType.NAME.ordinal()] = 1;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.MAC.ordinal()] = 2;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.CHILD_LOCK.ordinal()] = 3;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TIMEZONE.ordinal()] = 4;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.HELP.ordinal()] = 5;
    }
}
