/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class SlaveDoorLockObserver {
    public abstract void fromDeviceDoorLockAppPwdSet(StateType state, String homeId, int subId, ActionFullType action);

    public abstract void fromDeviceDoorLockAppPwdGet(StateType state, String homeId, int subId, ArrayList<DoorLockAppPassword> pwdList);

    public abstract void fromDeviceDoorLockAppPwdVer(StateType state, String homeId, int subId);

    public abstract void fromDeviceDoorLockRecord(StateType state, String homeId, int subId, ArrayList<DoorLockRecord> recordList);

    public abstract void fromDeviceDoorLockPhysicalPwdSet(StateType state, String homeId, int subId);

    public abstract void fromDeviceDoorLockPhysicalPwdGet(StateType state, String homeId, int subId, ArrayList<DoorLockPhysicalPassword> pwdList);

    public abstract void fromDeviceDoorLockTempPwdSet(StateType state, String homeId, int subId, ActionFullType action);

    public abstract void fromDeviceDoorLockTempPwdList(StateType state, String homeId, int subId, ArrayList<DoorLockTempPassword> tempPwdList);

    public abstract void fromDeviceDoorLockTempPwdGet(StateType state, String homeId, int subId, DoorLockTempPasswordSet tempPwdSet);
}
