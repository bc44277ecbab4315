/*
 * Receives air-conditioner timer-list and timer-set callbacks from the com.gl observer and ignores
 * both, because each override has an empty body.
 */
package com.sylarex.single.api;

import com.gl.AcManageTimer;
import com.gl.ActionFullType;
import com.gl.AirConHandleObserver;
import com.gl.StateType;

import java.util.ArrayList;

public class AirConHandleImp extends AirConHandleObserver {
    @Override
    public void fromDeviceAcManageTimerList(StateType stateType, String homeId, int devId, ArrayList<AcManageTimer> timerList) {

    }

    @Override
    public void fromDeviceAcManageTimerSet(StateType stateType, String homeId, int devId, ActionFullType actioinType) {

    }
}
