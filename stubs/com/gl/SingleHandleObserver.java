/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class SingleHandleObserver {
    public abstract void fromDeviceLedswitchAct(String homeId, int deviceId, ActionType action, boolean status, StateType state);

    public abstract void fromDeviceColorTemAct(StateType state, String homeId, int commandIDCell, ActionFullType action, ArrayList<ColorTempRangeInfo> colorTempRangeInfo);

    public abstract void fromDeviceColorBulbTimerSet(StateType type, String homeId, int commandIDCell, ActionFullType action);

    public abstract void fromDeviceColorBulbTimerList(StateType type, String homeId, int commandIDCell, ArrayList<SingleSmartTimer> timerList);

    public abstract void fromDeviceWifiCurtainTimerList(StateType state, String homeId, int commandIDcell, ArrayList<SingleSmartTimer> timerList);

    public abstract void fromDeviceWifiCurtainTimerSet(StateType state, String homeId, int commandIDcell, ActionFullType action);

    public abstract void fromDeviceFeedbackSwitchTimerList(StateType state, String homeId, int commandIDcell, ArrayList<SingleSmartTimer> timerList);

    public abstract void fromDeviceFeedbackSwitchTimerSet(StateType state, String homeId, int commandIDcell, ActionFullType action);
}
