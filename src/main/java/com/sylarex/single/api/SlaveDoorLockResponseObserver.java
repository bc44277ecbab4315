/*
 * Relays door lock sub-device callbacks. Three of them (app password set, app password verify,
 * physical password set) put the home id and sub device id straight onto an Intent and pass it to
 * ApiManager.sendStateBroadcast with a null Bundle, unlike the Bundle style of the other observers
 * here. The remaining callbacks (password lists, records, temp passwords) have empty bodies, so
 * their data is neither stored nor broadcast. The constructor is package-private.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gl.ActionFullType;
import com.gl.DoorLockAppPassword;
import com.gl.DoorLockPhysicalPassword;
import com.gl.DoorLockRecord;
import com.gl.DoorLockTempPassword;
import com.gl.DoorLockTempPasswordSet;
import com.gl.SlaveDoorLockObserver;
import com.gl.StateType;

import java.util.ArrayList;

public class SlaveDoorLockResponseObserver extends SlaveDoorLockObserver {
    private Context context;

    SlaveDoorLockResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceDoorLockAppPwdSet(StateType state, String homeId, int subId, ActionFullType action) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // The sub device goes under "subDeviceId", not the "deviceId" key the plug observer uses.
        intent.putExtra("subDeviceId", subId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceDoorLockAppPwdSet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockAppPwdGet(StateType state, String homeId, int subId, ArrayList<DoorLockAppPassword> pwdList) {
    }

    @Override
    public void fromDeviceDoorLockAppPwdVer(StateType state, String homeId, int subId) {
        Log.e("DoorLockManagerAty", "DoorLockManagerAty: onMyReceive  fromDeviceDoorLockAppPwdVer: " + state.name());
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        // The tag lacks the "from" prefix used by the other two door lock tags; receivers must
        // register "deviceDoorLockAppPwdVer" exactly.
        ApiManager.sendStateBroadcast(context, state, "deviceDoorLockAppPwdVer", intent, null);
    }

    @Override
    public void fromDeviceDoorLockRecord(StateType state, String homeId, int subId, ArrayList<DoorLockRecord> recordList) {
    }

    @Override
    public void fromDeviceDoorLockPhysicalPwdSet(StateType state, String homeId, int subId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", subId);
        ApiManager.sendStateBroadcast(context, state, "fromDeviceDoorLockPhysicalPwdSet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockPhysicalPwdGet(StateType state, String homeId,
                                                 int subId, ArrayList<DoorLockPhysicalPassword> pwdList) {
    }

    @Override
    public void fromDeviceDoorLockTempPwdSet(StateType state, String homeId, int subId, ActionFullType action) {
    }

    @Override
    public void fromDeviceDoorLockTempPwdList(StateType state, String homeId, int subId, ArrayList<DoorLockTempPassword> tempPwdList) {
    }

    @Override
    public void fromDeviceDoorLockTempPwdGet(StateType state, String homeId, int subId, DoorLockTempPasswordSet tempPwdSet) {
    }
}
