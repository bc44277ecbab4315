package com.sylarex.single.device;

import com.sylarex.single.data.TimeZoneType;

/**
 * Ordinal lookup table for switches over TimeZoneType.
 */
public final class TimeZoneTypeSwitchMap {
    /**
     * There is one slot per TimeZoneType constant, and constants not listed below keep 0. Each
     * entry looks up its ordinal when the class loads, so reordering the enum does not shift the
     * labels. Renaming or removing a listed constant stops this class from compiling. final fixes
     * only the array reference; any class can still overwrite its contents.
     */
    public static final int[] $SwitchMap$com$sylarex$single$data$TimeZoneType = new int[TimeZoneType.values().length];

    static {
        // Labels run from 1 to 83 with no gaps or repeats. A new zone should take the next free
        // number, because two constants given the same number could not be told apart in a switch
        // over this table.
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.KLT.ordinal()] = 1;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.NZDT.ordinal()] = 2;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.IDLE.ordinal()] = 3;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.NZST.ordinal()] = 4;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.NZT.ordinal()] = 5;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.AESST.ordinal()] = 6;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.ACSST.ordinal()] = 7;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CADT.ordinal()] = 8;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.SADT.ordinal()] = 9;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.EAST.ordinal()] = 10;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.GST.ordinal()] = 11;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.LIGT.ordinal()] = 12;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CAST.ordinal()] = 13;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.SAST.ordinal()] = 14;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.AWSST.ordinal()] = 15;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.JST.ordinal()] = 16;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.KST.ordinal()] = 17;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MT.ordinal()] = 18;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.AWST.ordinal()] = 19;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CCT.ordinal()] = 20;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.WST.ordinal()] = 21;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.JT.ordinal()] = 22;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.ALMST.ordinal()] = 23;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CXT.ordinal()] = 24;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MMT.ordinal()] = 25;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.ALMT.ordinal()] = 26;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.IST2.ordinal()] = 27;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.IOT.ordinal()] = 28;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MVT.ordinal()] = 29;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.TFT.ordinal()] = 30;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.AFT.ordinal()] = 31;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MUT.ordinal()] = 32;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.RET.ordinal()] = 33;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.SCT.ordinal()] = 34;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.IT.ordinal()] = 35;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.BT.ordinal()] = 36;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.EETDST.ordinal()] = 37;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CETDST.ordinal()] = 38;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.EET.ordinal()] = 39;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.FWT.ordinal()] = 40;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.IST.ordinal()] = 41;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MEST.ordinal()] = 42;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.METDST.ordinal()] = 43;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.SST.ordinal()] = 44;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.BST.ordinal()] = 45;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.CET.ordinal()] = 46;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.DNT.ordinal()] = 47;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.FST.ordinal()] = 48;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MET.ordinal()] = 49;
        $SwitchMap$com$sylarex$single$data$TimeZoneType[TimeZoneType.MEWT.ordinal()] = 50;
        // map is a second name for the same array, not a copy, so writes through it land in the
        // public field.
        int[] map = $SwitchMap$com$sylarex$single$data$TimeZoneType;
        // Numbering continues from the last entry above, which set MEWT to 50, so MEZ gets 51.
        map[TimeZoneType.MEZ.ordinal()] = 51;
        map[TimeZoneType.NOR.ordinal()] = 52;
        map[TimeZoneType.SWT.ordinal()] = 53;
        map[TimeZoneType.WETDST.ordinal()] = 54;
        map[TimeZoneType.UST.ordinal()] = 55;
        map[TimeZoneType.GMT.ordinal()] = 56;
        map[TimeZoneType.WET.ordinal()] = 57;
        map[TimeZoneType.WAT.ordinal()] = 58;
        map[TimeZoneType.FNST.ordinal()] = 59;
        map[TimeZoneType.FNT.ordinal()] = 60;
        map[TimeZoneType.BRST.ordinal()] = 61;
        map[TimeZoneType.NDT.ordinal()] = 62;
        map[TimeZoneType.ADT.ordinal()] = 63;
        map[TimeZoneType.BRT.ordinal()] = 64;
        map[TimeZoneType.NFT.ordinal()] = 65;
        map[TimeZoneType.AST.ordinal()] = 66;
        map[TimeZoneType.ACST.ordinal()] = 67;
        map[TimeZoneType.EDT.ordinal()] = 68;
        map[TimeZoneType.ACT.ordinal()] = 69;
        map[TimeZoneType.CDT.ordinal()] = 70;
        map[TimeZoneType.EST.ordinal()] = 71;
        map[TimeZoneType.CST.ordinal()] = 72;
        map[TimeZoneType.MDT.ordinal()] = 73;
        map[TimeZoneType.MST.ordinal()] = 74;
        map[TimeZoneType.PDT.ordinal()] = 75;
        map[TimeZoneType.PST.ordinal()] = 76;
        map[TimeZoneType.YDT.ordinal()] = 77;
        map[TimeZoneType.HDT.ordinal()] = 78;
        map[TimeZoneType.YST.ordinal()] = 79;
        map[TimeZoneType.AHST.ordinal()] = 80;
        map[TimeZoneType.CAT.ordinal()] = 81;
        map[TimeZoneType.NT.ordinal()] = 82;
        // IDLW holds the highest label, 83, so the next added zone would get 84.
        map[TimeZoneType.IDLW.ordinal()] = 83;
    }
}
