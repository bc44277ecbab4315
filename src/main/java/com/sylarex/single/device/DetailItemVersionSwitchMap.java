/*
 * Maps DeviceDetailItemType ordinals to case numbers 1 to 8 for a switch, covering the NAME, TYPE,
 * MAC, version, report, SENSITIVITY and TIMEZONE items; other constants read 0.
 */
package com.sylarex.single.device;

/**
 * Ordinal lookup table for switches over DeviceDetailItemType, including version items.
 */
public final class DetailItemVersionSwitchMap {
    /**
     * Indexing by ordinal() when the class loads keeps the table correct even if the enum's
     * constants are reordered.
     */
    public static final int[] DETAIL_ITEM_TYPE = new int[DeviceDetailItemType.values().length];

    static {
        DETAIL_ITEM_TYPE[DeviceDetailItemType.NAME.ordinal()] = 1;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TYPE.ordinal()] = 2;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.MAC.ordinal()] = 3;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.CUR_VER.ordinal()] = 4;
        // Case numbers follow this listing order, not the enum's order: LAST_VER gets 5 here but 3
        // in DetailItemSwitchMap.
        DETAIL_ITEM_TYPE[DeviceDetailItemType.LAST_VER.ordinal()] = 5;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.LAST_REPORT.ordinal()] = 6;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.SENSITIVITY.ordinal()] = 7;
        DETAIL_ITEM_TYPE[DeviceDetailItemType.TIMEZONE.ordinal()] = 8;
    }
}
