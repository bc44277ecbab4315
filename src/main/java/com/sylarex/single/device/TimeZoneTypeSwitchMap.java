/*
 * Maps every listed TimeZoneType constant's ordinal to a case number from 1 to 83, assigned in
 * listing order, so a switch can read TIME_ZONE_TYPE[zone.ordinal()] and branch on the number. The
 * table is filled once, when the class is first used. Constants not listed keep the default 0,
 * which a switch sends to its default branch.
 */
package com.sylarex.single.device;

import com.sylarex.single.data.TimeZoneType;

/**
 * Ordinal lookup table for switches over TimeZoneType.
 */
public final class TimeZoneTypeSwitchMap {
    /**
     * The length comes from values(), so the array tracks the enum's size; adding a constant needs
     * no change here, though the new constant maps to 0 until a line assigns it.
     */
    public static final int[] TIME_ZONE_TYPE = new int[TimeZoneType.values().length];

    static {
        // Numbers rise by one per line in the order written, so KLT gets 1 whatever its ordinal
        // is.
        TIME_ZONE_TYPE[TimeZoneType.KLT.ordinal()] = 1;
        TIME_ZONE_TYPE[TimeZoneType.NZDT.ordinal()] = 2;
        TIME_ZONE_TYPE[TimeZoneType.IDLE.ordinal()] = 3;
        TIME_ZONE_TYPE[TimeZoneType.NZST.ordinal()] = 4;
        TIME_ZONE_TYPE[TimeZoneType.NZT.ordinal()] = 5;
        TIME_ZONE_TYPE[TimeZoneType.AESST.ordinal()] = 6;
        TIME_ZONE_TYPE[TimeZoneType.ACSST.ordinal()] = 7;
        TIME_ZONE_TYPE[TimeZoneType.CADT.ordinal()] = 8;
        TIME_ZONE_TYPE[TimeZoneType.SADT.ordinal()] = 9;
        TIME_ZONE_TYPE[TimeZoneType.EAST.ordinal()] = 10;
        TIME_ZONE_TYPE[TimeZoneType.GST.ordinal()] = 11;
        TIME_ZONE_TYPE[TimeZoneType.LIGT.ordinal()] = 12;
        TIME_ZONE_TYPE[TimeZoneType.CAST.ordinal()] = 13;
        TIME_ZONE_TYPE[TimeZoneType.SAST.ordinal()] = 14;
        TIME_ZONE_TYPE[TimeZoneType.AWSST.ordinal()] = 15;
        TIME_ZONE_TYPE[TimeZoneType.JST.ordinal()] = 16;
        TIME_ZONE_TYPE[TimeZoneType.KST.ordinal()] = 17;
        TIME_ZONE_TYPE[TimeZoneType.MT.ordinal()] = 18;
        TIME_ZONE_TYPE[TimeZoneType.AWST.ordinal()] = 19;
        TIME_ZONE_TYPE[TimeZoneType.CCT.ordinal()] = 20;
        TIME_ZONE_TYPE[TimeZoneType.WST.ordinal()] = 21;
        TIME_ZONE_TYPE[TimeZoneType.JT.ordinal()] = 22;
        TIME_ZONE_TYPE[TimeZoneType.ALMST.ordinal()] = 23;
        TIME_ZONE_TYPE[TimeZoneType.CXT.ordinal()] = 24;
        TIME_ZONE_TYPE[TimeZoneType.MMT.ordinal()] = 25;
        TIME_ZONE_TYPE[TimeZoneType.ALMT.ordinal()] = 26;
        // IST2 and IST below are distinct constants and get different numbers, 27 and 41.
        TIME_ZONE_TYPE[TimeZoneType.IST2.ordinal()] = 27;
        TIME_ZONE_TYPE[TimeZoneType.IOT.ordinal()] = 28;
        TIME_ZONE_TYPE[TimeZoneType.MVT.ordinal()] = 29;
        TIME_ZONE_TYPE[TimeZoneType.TFT.ordinal()] = 30;
        TIME_ZONE_TYPE[TimeZoneType.AFT.ordinal()] = 31;
        TIME_ZONE_TYPE[TimeZoneType.MUT.ordinal()] = 32;
        TIME_ZONE_TYPE[TimeZoneType.RET.ordinal()] = 33;
        TIME_ZONE_TYPE[TimeZoneType.SCT.ordinal()] = 34;
        TIME_ZONE_TYPE[TimeZoneType.IT.ordinal()] = 35;
        TIME_ZONE_TYPE[TimeZoneType.BT.ordinal()] = 36;
        TIME_ZONE_TYPE[TimeZoneType.EETDST.ordinal()] = 37;
        TIME_ZONE_TYPE[TimeZoneType.CETDST.ordinal()] = 38;
        TIME_ZONE_TYPE[TimeZoneType.EET.ordinal()] = 39;
        TIME_ZONE_TYPE[TimeZoneType.FWT.ordinal()] = 40;
        // A constant assigned twice would keep only the later number, since each line overwrites
        // its slot.
        TIME_ZONE_TYPE[TimeZoneType.IST.ordinal()] = 41;
        TIME_ZONE_TYPE[TimeZoneType.MEST.ordinal()] = 42;
        TIME_ZONE_TYPE[TimeZoneType.METDST.ordinal()] = 43;
        TIME_ZONE_TYPE[TimeZoneType.SST.ordinal()] = 44;
        TIME_ZONE_TYPE[TimeZoneType.BST.ordinal()] = 45;
        TIME_ZONE_TYPE[TimeZoneType.CET.ordinal()] = 46;
        TIME_ZONE_TYPE[TimeZoneType.DNT.ordinal()] = 47;
        TIME_ZONE_TYPE[TimeZoneType.FST.ordinal()] = 48;
        TIME_ZONE_TYPE[TimeZoneType.MET.ordinal()] = 49;
        TIME_ZONE_TYPE[TimeZoneType.MEWT.ordinal()] = 50;
        // The local refers to the same array as TIME_ZONE_TYPE, so every write through it lands in
        // the public table.
        int[] map = TIME_ZONE_TYPE;
        // Numbering continues from 50 without a gap, so MEZ gets 51.
        map[TimeZoneType.MEZ.ordinal()] = 51;
        map[TimeZoneType.NOR.ordinal()] = 52;
        map[TimeZoneType.SWT.ordinal()] = 53;
        map[TimeZoneType.WETDST.ordinal()] = 54;
        map[TimeZoneType.UST.ordinal()] = 55;
        // GMT gets case 56 only because of its place in this listing.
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
        // Reordering these lines changes the numbers, and any switch written against the old
        // numbers would then branch wrongly.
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
        // The last entry, IDLW, gets 83, the highest number in the table.
        map[TimeZoneType.IDLW.ordinal()] = 83;
    }
}
