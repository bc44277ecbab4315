package com.sylarex.single.device;

/**
 * Ordinal lookup table for switches over DeviceDetailItemType.
 */
public final class DetailItemSwitchMap {
    /**
     * Only five item types are numbered here, and TYPE, CUR_VER and the rest keep 0. SENSITIVITY
     * is 4 here but 7 in DetailItemVersionSwitchMap.
     */
    public static final int[] $SwitchMap$com$sylarex$single$device$DeviceDetailItemType = new int[DeviceDetailItemType.values().length];

    static {
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.NAME.ordinal()] = 1;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.MAC.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.LAST_VER.ordinal()] = 3;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.SENSITIVITY.ordinal()] = 4;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TIMEZONE.ordinal()] = 5;
    }
}
