package com.sylarex.single.data;

/**
 * Constants run roughly from the largest eastward offsets down to International Date Line West.
 * The leading-comma lines each declare two constants. ordinal() and values() follow this order, so
 * inserting or reordering constants shifts every later position. IST and IST2 are separate
 * constants. Several others name the same offset, as noted on MET.
 */
public enum TimeZoneType {

    KLT,
    NZDT
    ,IDLE,
    NZST
    ,NZT,//New Zealand Time
    AESST
    ,ACSST,
    CADT
    ,SADT,//South Australian Daylight Time
    EAST
    ,GST,//Guam Standard Time
    LIGT
    ,CAST,//Central Australian Standard Time
    SAST
    ,AWSST,
    JST
    ,KST,//Korea Standard Time
    MT
    ,AWST,//Australian Western Standard Time
    CCT
    ,WST,//Western Standard Time
    JT
    ,ALMST,//Alma-Ata Summer Time
    CXT
    ,MMT,//Myanmar Standard Time
    ALMT
    ,IST2,
    IOT
    ,MVT,//	Maldives Time
    TFT
    ,AFT,//Afghanistan Time
    MUT
    ,RET,//Reunion Time
    SCT
    ,IT, //	Iran Time
    BT
    ,EETDST,//Eastern European Time – Daylight Saving Time
    CETDST, //Central European Time – Daylight Saving Time
    EET,// Eastern European Time
    FWT, // French Winter Time
    IST, //Israeli Standard Time
    MEST,// Middle European Summer Time
    METDST,//	Middle European Time – Daylight Saving Time
    SST, //Swedish Summer Time
    BST,// British Summer Time (British Double Summer Time)
    CET, //Central European Time
    DNT,// Dansk Normal Tid
    FST,// French Summer Time
    MET, //Middle European Time : same zone as CET
    MEWT,//	Middle European Winter Time
    MEZ, //Middle European Zone
    NOR,// Norway Standard Time
    SWT, //Swedish Winter Time
    WETDST, //Western European Time – Daylight Saving Time
    UST, // Universal Time
    GMT, // Greenwich Mean Time
    WET,// Western European Time
    WAT,//West Africa Time
    FNST, //Fernando de Noronha Summer Time (Brazil)
    FNT, //Fernando de Noronha Time (Brazil)
    BRST, //Brasilia Summer Time (Brazil).
    NDT,// Newfoundland Daylight Time
    ADT, //Atlantic Daylight Time
    BRT,// Brasilia Time (Brazil)
    NFT,
    AST, //Atlantic Standard Time
    ACST,
    EDT,// Eastern Daylight Time
    ACT,
    CDT,// Central Daylight Time
    EST,// Eastern Standard Time (North America)
    CST,// Central Standard Time
    MDT, //Mountain Daylight Time. Mountain Time (Mexico)
    MST, //Mountain Standard Time
    PDT, // Pacific Daylight Time
    PST, //Pacific Standard Time
    YDT,// Yukon Daylight Time
    HDT,// Hawaii Daylight Time
    YST,  // Yukon Standard Time
    AHST,// Alaska-Hawaii Standard Time
    CAT,// Central Alaska Time
    NT,// Nome Time
    IDLW// International Date Line West Time
}
