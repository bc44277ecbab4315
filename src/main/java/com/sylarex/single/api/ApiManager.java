/*
 * Builds one process-wide native API object, wires an observer into each of its handles, and turns
 * their callbacks into in-app broadcasts. getInstance creates the single ApiManager on first use,
 * and its constructor runs initHandles. initHandles reads the server address and ports from shared
 * preferences, derives a language tag, creates the Api with an event loop and three thread
 * launchers, then fetches each handle and calls init with an observer. The observers in this
 * package report results through sendStateBroadcast, which appends a StateType-chosen suffix to
 * the action name and sends the intent with LocalBroadcastManager, so only receivers inside this
 * app see it.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.phone.APKUtils;
import com.gl.ActionUtil;
import com.gl.AirConHandle;
import com.gl.AndroidEventLoop;
import com.gl.AndroidThreadLauncher;
import com.gl.Api;
import com.gl.ApiConfigure;
import com.gl.AppType;
import com.gl.CenterHandle;
import com.gl.ConditionUtil;
import com.gl.DeviceHandle;
import com.gl.GuideHandle;
import com.gl.HomeHandle;
import com.gl.LowEnergyHelper;
import com.gl.MTHandle;
import com.gl.MacroHandle;
import com.gl.PlugHandle;
import com.gl.RcHandle;
import com.gl.RoomHandle;
import com.gl.SecurityHandle;
import com.gl.ServerInfo;
import com.gl.SingleHandle;
import com.gl.SlaveControl;
import com.gl.SlaveDoorLock;
import com.gl.SlaveHandle;
import com.gl.SlaveUtil;
import com.gl.SmartPiHandle;
import com.gl.StateType;
import com.gl.ThinkerHandle;
import com.gl.UserHandle;
import com.gl.WifiDoorLockHelper;
import com.gl.WifiPirHandle;

import java.util.Locale;

public class ApiManager {
    /**
     * Set in initHandles, which the constructor calls, so every public handle field below is
     * populated by the time getInstance returns; callers reach them as getInstance(ctx).fieldName.
     */
    public Api api;
    public UserHandle userHandle;
    public DeviceHandle deviceHandle;
    public RoomHandle roomHandle;

    public ThinkerHandle thinkerHandle;
    public SingleHandle singleHandle;
    public SecurityHandle securityHandle;
    public MTHandle mtHandle;
    public MacroHandle macroHandle;
    public SlaveHandle slaveHandle;
    public HomeHandle homeHandle;
    public RcHandle rcHandle;
    public PlugHandle plugHandle;
    public CenterHandle centerHandle;
    public GuideHandle guideHandle;
    public AirConHandle airConHandle;
    public SmartPiHandle smartPiHandle;
    public SlaveControl slaveControl;
    public SlaveDoorLock slaveDoorLock;
    public WifiPirHandle wifiPirHandle;

    static {
        // Runs when the class is first initialized, so the native library is loaded before
        // getInstance can construct the Api.
        System.loadLibrary("Sylarex");
    }

    public ActionUtil actionUtil;
    public ConditionUtil conditionUtil;
    public SlaveUtil slaveUtil;

    /**
     * volatile so that a thread seeing a non-null value in the unsynchronized first check also
     * sees the fully constructed manager.
     */
    private static volatile ApiManager instance;

    private ApiManager(Context context) {
        initHandles(context);
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from both building an Api. The application context is kept
     * rather than the caller's, and the context given on later calls is ignored.
     */
    public static ApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Appends a state suffix to the action and broadcasts it locally
    public static void sendStateBroadcast(Context context, StateType state, String action, Intent intent, Bundle bundle) {
        // Example: action "thinkerScan" with OK gives "thinkerScanOk"; PASSWORD_REPEAT and
        // REPEAT_ERROR both give "thinkerScanRepeat"; any StateType not listed falls to default
        // and gives "thinkerScanFail". Receivers must register for the suffixed name.
        String fixAction = "";
        switch (state) {
            case OK:
                fixAction = action + "Ok";
                break;
            case PASSWORD_REPEAT:
            case REPEAT_ERROR:
                fixAction = action + "Repeat";
                break;
            case PASSWORD_NO_SET:
                fixAction = action + "NoSet";
                break;
            case PASSWORD_ERROR:
                fixAction = action + "Error";
                break;
            case FULL_ERROR:
                fixAction = action + "Full";
                break;
            case LOCATION_ERROR:
                fixAction = action + "LocationError";
                break;
            default:
                fixAction = action + "Fail";
                break;
        }

        // With no intent a bare one is created; a passed intent keeps its extras but its action is
        // overwritten, so callers pass only the base name here.
        if (null == intent) {
            intent = new Intent(fixAction);
        } else {
            intent.setAction(fixAction);
        }
        // Bundle values are merged into the intent's extras, so callers can carry data in either
        // the intent or the bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void initHandles(Context context) {
        AndroidEventLoop mainLoop = new AndroidEventLoop();
        AndroidThreadLauncher server = new AndroidThreadLauncher();
        AndroidThreadLauncher client = new AndroidThreadLauncher();
        AndroidThreadLauncher timer = new AndroidThreadLauncher();

        APKUtils.isDebugMode(context);
        // Missing preferences give an empty IP and port 0. The ints are narrowed to short, so a
        // stored port above 32767 wraps negative, e.g. 40000 becomes -25536.
        String serverIP = SharePrefUtil.getString(context, "ServerIP", "");
        short serverUDPPort = (short) SharePrefUtil.getInt(context, "ServerPortUDP", 0);
        short serverTCPPort = (short) SharePrefUtil.getInt(context, "ServerPortTCP", 0);
        Log.e("SoLibraryInit", "serverIP:" + serverIP + "  serverUDPPort:" + serverUDPPort + " serverTCPPort:" + serverTCPPort + " company:" + Global.companyType);

        Locale locale;
        // From API 24 the first entry of the user's locale list is used; older versions fall back
        // to Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Language "zh" and country "CN" give "zh-CN"; the flag passed to ApiConfigure is true
        // only for that exact tag, so "zh-TW" or a locale with no country ("zh-") gives false.
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        ServerInfo info = new ServerInfo(serverIP, serverUDPPort, serverTCPPort);


        // The Api must exist before any handle is fetched below; its configuration also gets the
        // app's private files directory path plus the company and app type.
        api = com.gl.Api.createApi(mainLoop,
                server,
                client,
                timer,
                new ApiConfigure(
                        context.getFilesDir().getAbsolutePath(),
                        lang.equals("zh-CN"),
                        info,
                        Global.companyType,
                        AppType.SYLAREX_SINGLE));


        // Each handle is fetched from the Api and immediately given its observer through init; the
        // observers get the application context so their callbacks can broadcast.
        plugHandle = api.observerPlugHandle();
        plugHandle.init(new PlugResponseObserver(context));

        userHandle = api.observerUserHandle();
        userHandle.init(new UserHandleImp(context));

        deviceHandle = api.observerDeviceHandle();
        deviceHandle.init(new DeviceEventBroadcaster(context));

        roomHandle = api.observerRoomHandle();
        roomHandle.init(new RoomDeviceTypeNameProvider(context));

        thinkerHandle = api.observerThinkerHandle();
        thinkerHandle.init(new ThinkerHandleImp(context));

        macroHandle = api.observerMacroHandle();
        macroHandle.init(new MacroResponseObserver(context));

        securityHandle = api.observerSecurityHandle();
        securityHandle.init(new SecurityResponseObserver(context));

        singleHandle = api.observerSingleHandle();
        singleHandle.init(new SingleStubObserver(context));

        // The debug handle is initialised but not kept in a field.
        api.observerDebugHandle().init(new DebugLogHandler());

        mtHandle = api.observerMTHandle();
        mtHandle.init(new MtResponseObserver(context));

        slaveHandle = api.observerSlaveHandle();
        slaveHandle.init(new SlaveHandleImp(context));

        homeHandle = api.observerHomeHandle();
        homeHandle.init(new HomeEventBroadcaster(context));

        rcHandle = api.observerRCHandle();
        rcHandle.init(new RcResponseObserver(context));

        centerHandle = api.observerCenterHandle();
        centerHandle.init(new CenterHandleBroadcaster(context));

        guideHandle = api.observerGuideHandle();
        guideHandle.init(new GuideEventBroadcaster(context));

        airConHandle = api.observerAirConHandle();
        airConHandle.init(new AirConHandleImp());

        smartPiHandle = api.observerSmartPiHandle();
        smartPiHandle.init(new SmartPiHandleImp(context));

        slaveControl = api.observerSlaveControl();
        slaveControl.init(new SlaveControlHandleImp());

        slaveDoorLock = api.observerSlaveDoorLock();
        slaveDoorLock.init(new SlaveDoorLockResponseObserver(context));
        //蓝牙锁/门铃助手(Bluetooth host controle helper)
        LowEnergyHelper.share().setup(context, api.getLowEnergyHandle());
        wifiPirHandle = api.observerWifiPirHandle();
        wifiPirHandle.init(new PirResponseObserver(context));
        // wifi智能门锁助手
        WifiDoorLockHelper.share().setup(context, api.getWifiDoorLockHandle());
        actionUtil = api.actionUtil();
        conditionUtil = api.conditionUtil();
        slaveUtil = api.slaveUtil();
        // Native debug log output is turned on only when the app reports debug mode.
        if (APKUtils.isDebugMode(context)) {
            api.setDebugLogOutput(true);
        }
    }

}
