/*
 * Turns the macro callbacks of MacroHandleObserver into state broadcasts through
 * ApiManager.sendStateBroadcast. Each call passes a per-operation tag and a Bundle holding the
 * home id. The detail and set responses first store the returned MacroFullInfo in the shared
 * Global.macroFullInfo field, so receivers read the macro from Global and not from the broadcast.
 * onDevDefaultMacro has an empty body and sends nothing.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.single.data.Global;
import com.gl.ActionFullType;
import com.gl.MacroFullInfo;
import com.gl.MacroHandleObserver;
import com.gl.StateType;

public class MacroResponseObserver extends MacroHandleObserver {

    /**
     * Kept only to be passed to sendStateBroadcast as the Context for each broadcast.
     */
    private Context context;

    public MacroResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void fromDeviceMacroMultiDelete(StateType state, String homeId) {
        Log.e("MacroMultiDelete", "fromDeviceMacroMultiDelete: " + state.name());
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "macroMultiDelete", null, bundle);
    }

    @Override
    public void macroDetailResp(StateType state, String homeId, MacroFullInfo macroInfo) {
        // Assigned before the broadcast so a receiver handling "macroDetail" already finds the new
        // info in Global; swapping the order could let it read the previous macro.
        Global.macroFullInfo = macroInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "macroDetail", null, bundle);
    }

    @Override
    public void macroExecuteResp(StateType state, String homeId, int macroId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "macroExecute", null, bundle);
    }

    @Override
    public void macroGetResp(StateType state, String homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "macroGet", null, bundle);
    }

    @Override
    public void macroOrderResp(StateType state, String homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        ApiManager.sendStateBroadcast(context, state, "macroOrder", null, bundle);
    }

    @Override
    public void macroSetResp(StateType state, String homeId, ActionFullType action, MacroFullInfo macroInfo) {
        Global.macroFullInfo = macroInfo;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", homeId);
        // The action goes out as its enum position, so receivers must map it back with
        // ActionFullType.values()[n]; reordering that enum changes what a stored number means.
        bundle.putInt("action", action.ordinal());
        ApiManager.sendStateBroadcast(context, state, "macroSet", null, bundle);
    }

    /**
     * Empty body: a default-macro notification produces no broadcast and no Global update.
     */
    @Override
    public void onDevDefaultMacro(StateType state, String homeId, int macroId) {
    }


}
