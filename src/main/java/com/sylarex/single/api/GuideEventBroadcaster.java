/*
 * Relays each newly discovered device as a local "deviceDiscoverNewResp" broadcast that carries
 * the DiscoverDeviceInfo object as an extra. Wi-Fi connect results are ignored.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.DiscoverDeviceInfo;
import com.gl.GuideHandleObserver;
import com.gl.StateType;

public class GuideEventBroadcaster extends GuideHandleObserver {
    private Context context;

    public GuideEventBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public void deviceDiscoverNewResp(DiscoverDeviceInfo info) {
        Intent intent = new Intent("deviceDiscoverNewResp");
        // The putExtra overload used means DiscoverDeviceInfo is Parcelable or Serializable, so
        // receivers must read it back the same way.
        intent.putExtra("discoverDeviceInfo", info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceConnectWifi(StateType stateType) {

    }
}
