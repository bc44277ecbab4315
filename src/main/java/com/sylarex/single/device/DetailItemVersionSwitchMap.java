package com.sylarex.single.device;

/**
 * Ordinal lookup table for switches over DeviceDetailItemType, including version items.
 */
public final class DetailItemVersionSwitchMap {
    /**
     * Eight item types are numbered 1 to 8 in listing order. CHILD_LOCK and HELP are not listed
     * and keep 0, unlike in DevConnectStateFullSwitchMap.
     */
    public static final int[] $SwitchMap$com$sylarex$single$device$DeviceDetailItemType = new int[DeviceDetailItemType.values().length];

    static {
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.NAME.ordinal()] = 1;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TYPE.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.MAC.ordinal()] = 3;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.CUR_VER.ordinal()] = 4;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.LAST_VER.ordinal()] = 5;
        // LAST_REPORT takes label 6, between the version items and SENSITIVITY.
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.LAST_REPORT.ordinal()] = 6;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.SENSITIVITY.ordinal()] = 7;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TIMEZONE.ordinal()] = 8;
    }
}
