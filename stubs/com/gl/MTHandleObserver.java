/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class MTHandleObserver {
    public abstract void fromServerMTSCtrl(StateType state, String homeId, String sn);

    public abstract void fromServerMTSGetState(StateType state, String homeId, String sn, ArrayList<MTSStateInfo> mStateInfoList);

    public abstract void fromServerMTSStateChange(String sn);

    public abstract void fromServerMacCheckSN(StateType state, String sn, int type);

    public abstract void onDiscoverMTS(String mac, int ip);

    public abstract void onGetWifiList(String ssidList);

    public abstract void onSetNetworkInfo(byte errorCode);
}
