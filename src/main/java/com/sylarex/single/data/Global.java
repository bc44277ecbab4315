/*
 * Process-wide mutable state kept in public static fields, read and written from anywhere without
 * an instance. Response callbacks store server results here and then broadcast;
 * PirResponseObserver does this with priTimeInfoList and pirHistoryInfoList. Receivers of those
 * broadcasts read the data from these fields rather than from the Intent.
 */
package com.sylarex.single.data;

import com.sylarex.single.api.ApiManager;
import com.sylarex.single.bean.UpdateDevInfo;
import com.gl.AutoRuleInfo;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.DeviceStateRecord;
import com.gl.DiscoverDeviceInfo;
import com.gl.GetVerifycodeState;
import com.gl.HomeInfo;
import com.gl.LanguageType;
import com.gl.MacroFullInfo;
import com.gl.MemberInfo;
import com.gl.PirHistoryInfo;
import com.gl.PirTimeInfo;
import com.gl.PlugActRecord;
import com.gl.PlugCycleArmInfo;
import com.gl.PlugCycleArmSetAck;
import com.gl.PlugDelayActAckInfo;
import com.gl.PlugTimerActionAckInfo;
import com.gl.PlugTimerInfo;
import com.gl.RegisterState;
import com.gl.SubRecordInfo;
import com.gl.TempHumInfo;
import com.gl.TimezoneActionInfo;
import com.gl.UserLoginAckInfo;
import com.gl.UserOperateCommonState;
import com.gl.UserVerifyPasswdvcAckInfo;

import java.util.ArrayList;
import java.util.List;

public class Global {

    public static final int HOST_TIME = 84;
    public static DeviceInfo editDevice;
    public static HomeInfo editHome;
    public static PlugTimerInfo editPlugTimerInfo;
    public static PirTimeInfo editPirTimeInfo;
    public static MemberInfo editMember;
    public static DiscoverDeviceInfo editDiscDevInfo;

    /**
     * The ApiManager reference; null until something assigns it.
     */
    public static ApiManager soLib;
    /**
     * Defaults used until changed: company SYLAREX and simplified Chinese as the language type.
     */
    public static CompanyType companyType = CompanyType.SYLAREX;
    public static LanguageType languageType = LanguageType.SIMPLIFIED_CHINESE;

    public static UserLoginAckInfo loginAckInfo;
    /**
     * List fields start as empty lists rather than null. A callback that assigns a new list
     * replaces the reference, so code still holding the old list keeps its old contents.
     */
    public static ArrayList<SubRecordInfo> subRecordInfoList = new ArrayList<SubRecordInfo>();
    public static HomeInfo homeInfo;
    public static List<HomeInfo> homeInfoList = new ArrayList<HomeInfo>();
    public static List<AutoRuleInfo> autoRuleInfoList = new ArrayList<AutoRuleInfo>();
    public static MacroFullInfo macroFullInfo;
    public static List<PlugActRecord> plugActRecords = new ArrayList<PlugActRecord>();
    public static PlugTimerActionAckInfo timerActionAckInfo;
    public static TempHumInfo tempHumOffsetInfo;
    public static TimezoneActionInfo actInfo;
    public static List<PlugCycleArmInfo> cycleArmInfoList = new ArrayList<PlugCycleArmInfo>();
    public static PlugDelayActAckInfo plugDelayBack;
    public static PlugCycleArmSetAck cycleArmSetAck;
    public static List<PlugTimerInfo> timerList = new ArrayList<PlugTimerInfo>();
    public static GetVerifycodeState verifyCodeState;
    public static UserVerifyPasswdvcAckInfo verifyPasswordVcAckInfo;
    public static boolean isReConfig;
    public static List<HomeInfo> inviteHomeList = new ArrayList<HomeInfo>();
    public static ArrayList<DeviceStateRecord> deviceStateRecordList = new ArrayList<DeviceStateRecord>();

    public static boolean isOpenLoginAty = false;
    public static byte loadIndex = (byte) 1;
    // operate common state
    public static UserOperateCommonState operateCommonState;
    public static RegisterState registerState;
    /**
     * Replaced by fromServerPirInfoActResp in PirResponseObserver on each response.
     */
    public static ArrayList<PirTimeInfo> priTimeInfoList = new ArrayList<>();
    public static UpdateDevInfo updateDeviceInfo;
    /**
     * Replaced by fromServerPirHistoryGetResp in PirResponseObserver on each response.
     */
    public static ArrayList<PirHistoryInfo> pirHistoryInfoList = new ArrayList<>();

    /***
     * 判断应用内是否存在dialog class Activity
     */
    public static boolean mDialogActivity = false;
}
