/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class AirConHandleObserver {
    public abstract void fromDeviceAcManageTimerList(StateType stateType, String homeId, int devId, ArrayList<AcManageTimer> timerList);

    public abstract void fromDeviceAcManageTimerSet(StateType stateType, String homeId, int devId, ActionFullType actioinType);
}
