/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class SmartPiHandleObserver {
    public abstract void fromDeviceSmartPiTimerDetail(StateType state, String homeId, int deviceId, SmartPiTimerFull smartPiTimerFull);

    public abstract void fromDeviceSmartPiTimerList(StateType state, String homeId, int deviceId, ArrayList<SmartPiTimerSimple> simpleList);

    public abstract void fromDeviceSmartPiTimerSet(StateType state, String homeId, int deviceId, SingleTimerActionType actionType);
}
