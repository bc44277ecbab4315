/*
 * Builds three separate tables that map SylarexType ordinals to case numbers 1 to 4 for GAS_GUARD,
 * UV_DISINFECTION, WIFI_PIR and WIFI_LOCK. All three hold the same numbers, so each switch site
 * can use its own array; any other constant reads 0.
 */
package com.sylarex.single.device;

import com.gl.SylarexType;

/**
 * Ordinal lookup tables for switches over SylarexType.
 */
public final class SylarexTypeSwitchMap {
    public static final int[] SYLAREX_TYPE = new int[SylarexType.values().length];
    public static final int[] SYLAREX_TYPE_SECOND;
    public static final int[] SYLAREX_TYPE_THIRD;

    static {
        // The constants are held in locals so the two tables further down can reuse them.
        SylarexType gasGuard = SylarexType.GAS_GUARD;
        SYLAREX_TYPE[gasGuard.ordinal()] = 1;
        SylarexType uvDisinfection = SylarexType.UV_DISINFECTION;
        SYLAREX_TYPE[uvDisinfection.ordinal()] = 2;
        SylarexType wifiPir = SylarexType.WIFI_PIR;
        SYLAREX_TYPE[wifiPir.ordinal()] = 3;
        SylarexType wifiLock = SylarexType.WIFI_LOCK;
        SYLAREX_TYPE[wifiLock.ordinal()] = 4;
        // A separate array, not a shared reference, so a write to one table leaves the others
        // unchanged.
        SYLAREX_TYPE_SECOND = new int[SylarexType.values().length];
        SYLAREX_TYPE_SECOND[gasGuard.ordinal()] = 1;
        SYLAREX_TYPE_SECOND[uvDisinfection.ordinal()] = 2;
        SYLAREX_TYPE_SECOND[wifiPir.ordinal()] = 3;
        SYLAREX_TYPE_SECOND[wifiLock.ordinal()] = 4;
        // Same sizing and the same four entries as the first two tables; GAS_GUARD maps to 1 in
        // all three.
        SYLAREX_TYPE_THIRD = new int[SylarexType.values().length];
        SYLAREX_TYPE_THIRD[gasGuard.ordinal()] = 1;
        SYLAREX_TYPE_THIRD[uvDisinfection.ordinal()] = 2;
        SYLAREX_TYPE_THIRD[wifiPir.ordinal()] = 3;
        SYLAREX_TYPE_THIRD[wifiLock.ordinal()] = 4;
    }
}
