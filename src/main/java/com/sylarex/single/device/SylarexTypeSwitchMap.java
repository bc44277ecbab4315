package com.sylarex.single.device;

import com.gl.SylarexType;

/**
 * Ordinal lookup tables for switches over SylarexType.
 */
public final class SylarexTypeSwitchMap {
    /**
     * The three tables have identical contents, but each is its own array, so writing to one
     * leaves the other two unchanged.
     */
    public static final int[] $SwitchMap$com$gl$SylarexType = new int[SylarexType.values().length];
    public static final int[] $SwitchMap$com$gl$SylarexType$;
    public static final int[] $SwitchMap$com$gl$SylarexType$$;

    static {
        // Each constant is read once into a local and reused for all three tables, so the same
        // four ordinals index every table.
        SylarexType gasGuard = SylarexType.GAS_GUARD;
        $SwitchMap$com$gl$SylarexType[gasGuard.ordinal()] = 1;
        SylarexType uvDisinfection = SylarexType.UV_DISINFECTION;
        $SwitchMap$com$gl$SylarexType[uvDisinfection.ordinal()] = 2;
        SylarexType wifiPir = SylarexType.WIFI_PIR;
        $SwitchMap$com$gl$SylarexType[wifiPir.ordinal()] = 3;
        SylarexType wifiLock = SylarexType.WIFI_LOCK;
        $SwitchMap$com$gl$SylarexType[wifiLock.ordinal()] = 4;
        $SwitchMap$com$gl$SylarexType$ = new int[SylarexType.values().length];
        $SwitchMap$com$gl$SylarexType$[gasGuard.ordinal()] = 1;
        $SwitchMap$com$gl$SylarexType$[uvDisinfection.ordinal()] = 2;
        $SwitchMap$com$gl$SylarexType$[wifiPir.ordinal()] = 3;
        $SwitchMap$com$gl$SylarexType$[wifiLock.ordinal()] = 4;
        $SwitchMap$com$gl$SylarexType$$ = new int[SylarexType.values().length];
        $SwitchMap$com$gl$SylarexType$$[gasGuard.ordinal()] = 1;
        $SwitchMap$com$gl$SylarexType$$[uvDisinfection.ordinal()] = 2;
        $SwitchMap$com$gl$SylarexType$$[wifiPir.ordinal()] = 3;
        $SwitchMap$com$gl$SylarexType$$[wifiLock.ordinal()] = 4;
    }
}
