/*
 * Answers device-handle queries about the phone and relays device callbacks as local broadcasts.
 * The query methods return the Wi-Fi IP, fixed connectivity flags and a language code. Each
 * response callback does one or both of two things. It may store its result in a Global field and
 * send a bare-action broadcast, and it may pack home, device and detail extras into an intent
 * passed to ApiManager.sendStateBroadcast under a name. Where a Global field is set, it is always
 * assigned before the broadcast, so receivers can read it when notified.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.gl.CheckSetOnOff;
import com.gl.DeviceHandleObserver;
import com.gl.DeviceStateRecord;
import com.gl.DiscoverDeviceInfo;
import com.gl.HomeInfo;
import com.gl.StateType;
import com.gl.TimezoneActionInfo;
import com.gl.UpdateHintFlag;

import java.util.ArrayList;

public class DeviceEventBroadcaster extends DeviceHandleObserver {
    private Context context;

    public DeviceEventBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public int getPhoneLanIp() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (wifiManager.isWifiEnabled()) {
            // The address comes from WifiInfo as a packed int, exactly as Android reports it.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return ipAddress;
        }
        // Returns 0 when Wi-Fi is off, so callers get no address.
        return 0;
    }

    @Override
    public boolean getPhoneWifiState() {
        // Always reports true, without checking the actual Wi-Fi state.
        return true;
    }

    @Override
    public boolean getPhoneInternetState() {
        // Always reports true, without checking the actual internet state.
        return true;
    }

    @Override
    public byte getPhoneLanguage() {
        // The language code is the position of Global.languageType in its enum, so reordering that
        // enum changes the value sent. The third constant, for example, gives 2.
        return (byte) (Global.languageType.ordinal());
    }

    @Override
    public void deviceAutoAddDeleteResp() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("homeDeviceDownloadOk"));
    }

    @Override
    public void fromDeviceChildlockAct(String homeId, int devId, CheckSetOnOff action, boolean isOpen, StateType state) {
        Log.e("fdsfs", "fromDeviceChildlockAct: ");
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        // CHECK becomes "check", and every other action becomes "set".
        intent.putExtra("action", action == CheckSetOnOff.CHECK ? "check" : "set");
        intent.putExtra("onOff", isOpen);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceChildlockAct", intent, null);
    }

    @Override
    public void deviceHomeSetResp(StateType sta, String homeId, DiscoverDeviceInfo info) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("mIp", info.mIp);
        intent.putExtra("mName", info.mName);
        intent.putExtra("mMd5", info.mMD5);
        intent.putExtra("mType", info.mType);
        intent.putExtra("mToken", info.mToken);
        // Both enums are sent as ordinals, so receivers must map them back with the same enum
        // order.
        intent.putExtra("mMainType", info.mMainType.ordinal());
        intent.putExtra("discoverType", info.mDiscoverEnum.ordinal());
        ApiManager.sendStateBroadcast(context, sta, "deviceHomeSet", intent, null);
    }

    @Override
    public void deviceStateCtrlResp(StateType sta, String homeId, int devId) {
        // The state broadcast goes out only for the currently selected home. The plain broadcast
        // below is sent for every home.
        HomeInfo homeInfo = Global.homeInfo;
        if (homeInfo != null) {
            if (homeInfo.mHomeId.equals(homeId)) {
                Intent stateIntent = new Intent();
                stateIntent.putExtra("homeId", homeId);
                stateIntent.putExtra("deviceId", devId);
                ApiManager.sendStateBroadcast(context, sta, "deviceStateCtrl", stateIntent, null);
            }
        }
        Intent intent = new Intent();
        intent.setAction("DeviceHandleImp_deviceStateCtrlResp");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void deviceStateChangeResp(StateType sta, String homeId, int devId) {
        // As with state control, only the current home gets the state broadcast named
        // "thinkerSubState". The action broadcast below is sent regardless.
        HomeInfo homeInfo = Global.homeInfo;
        if (homeInfo != null) {
            if (homeInfo.mHomeId.equals(homeId)) {
                Intent stateIntent = new Intent();
                stateIntent.putExtra("homeId", homeId);
                stateIntent.putExtra("deviceId", devId);
                ApiManager.sendStateBroadcast(context, sta, "thinkerSubState", stateIntent, null);
            }
        }
        Intent intent = new Intent();
        intent.setAction("DeviceHandleImp_deviceStateChangeResp");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void formDeviceStateRecordGet(StateType sta, String homeId, int devId, ArrayList<DeviceStateRecord> arrayList, byte loadIndex) {
        // The list and load index are kept in Global, and receivers read them from there. Each
        // response overwrites the previous one.
        Global.deviceStateRecordList = arrayList;
        Global.loadIndex = loadIndex;
        Log.e("formDeviceState", "formDeviceStateRecordGet: loadIndex = " + loadIndex);
        Intent intent = new Intent("formDeviceStateRecordGet");
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void fromDeviceRemoteAssist(StateType sta, String homeId, int devId, CheckSetOnOff action, boolean isOpen, int port) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        // Unlike the child-lock callback, the action is sent as an enum ordinal rather than a
        // string.
        intent.putExtra("action", action.ordinal());
        intent.putExtra("port", port);
        intent.putExtra("onOff", isOpen);
        ApiManager.sendStateBroadcast(context, sta, "fromDeviceRemoteAssist", intent, null);
    }

    @Override
    public void fromServerPhoneSetDeviceHome(StateType sta) {
        Log.e("fromServerPhone", "fromServerPhoneSetDeviceHome: state = " + sta.name());
        Intent intent = new Intent("fromServerPhoneSetDeviceHome");
        // The state is sent as its ordinal, so receivers compare it against StateType positions.
        intent.putExtra("state", sta.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void deviceFirmwareUpdateResp(StateType state, String homeId, int devId, String version) {
        Log.e("FirmwareUpdate", "deviceFirmwareUpdateResp: " + state.name());
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("deviceId", devId);
        // The firmware version string travels under the "action" key.
        intent.putExtra("action", version);
        ApiManager.sendStateBroadcast(context, state, "deviceFirmwareUpdateResp", intent, null);
    }

    @Override
    public void onDeviceUpdateResponse(String homeId, int devId, UpdateHintFlag hint) {
        Intent intent = new Intent("onDeviceUpdateResponse");
        intent.putExtra("homeId", homeId).putExtra("deviceId", devId).putExtra("hintFlag", hint.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onZhejiandianxinErrorResponse(String value1, String value2, String value3, int value4) {

    }

    @Override
    public void onDevTimezoneAction(TimezoneActionInfo actInfo) {
        Intent intent = new Intent("onDevTimezoneAction");
        // The timezone info goes through Global, so it is set before the broadcast that has no
        // extras.
        Global.actInfo = actInfo;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDevDefaultSubList(StateType stateType) {

    }
}
