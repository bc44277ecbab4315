package com.sylarex.single.device;

import com.gl.DevConnectState;

/**
 * Ordinal lookup tables for switches over DevConnectState and DeviceDetailItemType.
 */
public final class DevConnectStateDetailSwitchMap {
    /**
     * Sized by values().length, so every constant has a slot. Only LOCAL and REMOTE are set;
     * OFFLINE and NEED_BIND_AGAIN keep 0, a value no entry uses.
     */
    public static final int[] $SwitchMap$com$gl$DevConnectState = new int[DevConnectState.values().length];
    public static final int[] $SwitchMap$com$sylarex$single$device$DeviceDetailItemType;

    static {
        $SwitchMap$com$gl$DevConnectState[DevConnectState.LOCAL.ordinal()] = 1;
        $SwitchMap$com$gl$DevConnectState[DevConnectState.REMOTE.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType = new int[DeviceDetailItemType.values().length];
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.NAME.ordinal()] = 1;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.MAC.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.CHILD_LOCK.ordinal()] = 3;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.TIMEZONE.ordinal()] = 4;
        $SwitchMap$com$sylarex$single$device$DeviceDetailItemType[DeviceDetailItemType.HELP.ordinal()] = 5;
    }
}
