/*
 * Every override here has an empty body. Callbacks for LED switches, color temperature, color bulb
 * timers, Wi-Fi curtain timers and feedback switch timers are received and discarded, with no
 * broadcast and no change to shared state.
 */
package com.sylarex.single.api;

import android.content.Context;

import com.gl.ActionFullType;
import com.gl.ActionType;
import com.gl.ColorTempRangeInfo;
import com.gl.SingleHandleObserver;
import com.gl.SingleSmartTimer;
import com.gl.StateType;

import java.util.ArrayList;

public class SingleStubObserver extends SingleHandleObserver {

    public SingleStubObserver(Context context) {
    }

    @Override
    public void fromDeviceLedswitchAct(String homeId, int deviceId, ActionType action, boolean status, StateType state) {
    }

    @Override
    public void fromDeviceColorTemAct(StateType state, String homeId, int commandIDCell, ActionFullType action, ArrayList<ColorTempRangeInfo> colorTempRangeInfo) {
    }

    @Override
    public void fromDeviceColorBulbTimerSet(StateType type, String homeId, int commandIDCell, ActionFullType action) {
    }

    @Override
    public void fromDeviceColorBulbTimerList(StateType type, String homeId, int commandIDCell, ArrayList<SingleSmartTimer> timerList) {
    }

    @Override
    public void fromDeviceWifiCurtainTimerList(StateType state, String homeId, int commandIDcell, ArrayList<SingleSmartTimer> timerList) {
    }

    @Override
    public void fromDeviceWifiCurtainTimerSet(StateType state, String homeId, int commandIDcell, ActionFullType action) {
    }

    @Override
    public void fromDeviceFeedbackSwitchTimerList(StateType state, String homeId, int commandIDcell, ArrayList<SingleSmartTimer> timerList) {
    }

    @Override
    public void fromDeviceFeedbackSwitchTimerSet(StateType state, String homeId, int commandIDcell, ActionFullType action) {
    }
}
