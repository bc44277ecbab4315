/*
 * Holds two ordinal-to-case tables, one for four DevConnectState values and one for nine
 * DeviceDetailItemType items. A switch indexes the table with a constant's ordinal() and branches
 * on the stored number. Any constant left unassigned reads 0.
 */
package com.sylarex.single.device;

import com.gl.DevConnectState;

/**
 * Ordinal lookup tables for switches over all DevConnectState values and DeviceDetailItemType.
 */
public final class DevConnectStateFullSwitchMap {
    /**
     * The field initializer runs before the static block below, so this array already exists when
     * the block fills it.
     */
    public static final int[] DEV_CONNECT_STATE = new int[DevConnectState.values().length];
    public static final int[] DETAIL_ITEM_TYPE;

    static {
        DEV_CONNECT_STATE[DevConnectState.LOCAL.ordinal()] = 1;
        DEV_CONNECT_STATE[DevConnectState.REMOTE.ordinal()] = 2;
        DEV_CONNECT_STATE[DevConnectState.OFFLINE.ordinal()] = 3;
        DEV_CONNECT_STATE[DevConnectState.NEED_BIND_AGAIN.ordinal()] = 4;
        // Numbering restarts at 1 for this second table, so the case numbers of the two tables
        // overlap and must not be mixed.
        DETAIL_ITEM_TYPE = new int[DeviceDetailItemType.values().length];
        DETAIL_ITEM_TYPE[DeviceDetailItemType.NAME.ordinal()] = 1;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TYPE.ordinal()] = 2;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.ONLINE.ordinal()] = 3;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.LOCAL_IP.ordinal()] = 4;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.MAC.ordinal()] = 5;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.CUR_VER.ordinal()] = 6;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.CHILD_LOCK.ordinal()] = 7;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TIMEZONE.ordinal()] = 8;
        // With nine detail items, HELP takes 9, while DevConnectStateDetailSwitchMap gives it 5.
        DETAIL_ITEM_TYPE[DeviceDetailItemType.HELP.ordinal()] = 9;
    }
}
