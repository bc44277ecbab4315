/*
 * Gives each DeviceDetailItemType constant a case number, so a switch can read
 * DETAIL_ITEM_TYPE[item.ordinal()] and branch on 1 to 5.
 */
package com.sylarex.single.device;

/**
 * Ordinal lookup table for switches over DeviceDetailItemType.
 */
public final class DetailItemSwitchMap {
    /**
     * The array has one slot per constant, so any ordinal is a valid index; constants not assigned
     * below stay 0 and reach a switch's default.
     */
    public static final int[] DETAIL_ITEM_TYPE = new int[DeviceDetailItemType.values().length];

    static {
        DETAIL_ITEM_TYPE[DeviceDetailItemType.NAME.ordinal()] = 1;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.MAC.ordinal()] = 2;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.LAST_VER.ordinal()] = 3;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.SENSITIVITY.ordinal()] = 4;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TIMEZONE.ordinal()] = 5;
    }
}
