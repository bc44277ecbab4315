package com.sylarex.single.device;

import com.gl.DevConnectState;

/**
 * Ordinal lookup tables for switches over all DevConnectState values and DeviceDetailItemType.
 */
public final class DevConnectStateFullSwitchMap {
    /**
     * Unlike DevConnectStateDetailSwitchMap, all four connect states get a nonzero entry, numbered
     * 1 to 4 in listing order.
     */
    public static final int[] $SwitchMap$com$gl$DevConnectState = new int[DevConnectState.values().length];
    public static final int[] $SwitchMap$com$sylarex$single$device$DeviceDetailItemType;

    static {
        $SwitchMap$com$gl$DevConnectState[DevConnectState.LOCAL.ordinal()] = 1;
        $SwitchMap$com$gl$DevConnectState[DevConnectState.REMOTE.ordinal()] = 2;
        $SwitchMap$com$gl$DevConnectState[DevConnectState.OFFLINE.ordinal()] = 3;
        $SwitchMap$com$gl$DevConnectState[DevConnectState.NEED_BIND_AGAIN.ordinal()] = 4;
        // Numbers only mean something within their own table. MAC is 5 here but 2 in
        // DevConnectStateDetailSwitchMap, so a label cannot be carried from one table to another.
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType = new int[DeviceDetailItemType.values().length];
        // Item types not listed here, such as LAST_VER, keep 0.
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.NAME.ordinal()] = 1;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TYPE.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.ONLINE.ordinal()] = 3;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.LOCAL_IP.ordinal()] = 4;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.MAC.ordinal()] = 5;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.CUR_VER.ordinal()] = 6;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.CHILD_LOCK.ordinal()] = 7;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TIMEZONE.ordinal()] = 8;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.HELP.ordinal()] = 9;
    }
}
