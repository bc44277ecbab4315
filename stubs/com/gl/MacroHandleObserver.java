/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class MacroHandleObserver {
    public abstract void fromDeviceMacroMultiDelete(StateType state, String homeId);

    public abstract void macroDetailResp(StateType state, String homeId, MacroFullInfo macroInfo);

    public abstract void macroExecuteResp(StateType state, String homeId, int macroId);

    public abstract void macroGetResp(StateType state, String homeId);

    public abstract void macroOrderResp(StateType state, String homeId);

    public abstract void macroSetResp(StateType state, String homeId, ActionFullType action, MacroFullInfo macroInfo);

    public abstract void onDevDefaultMacro(StateType state, String homeId, int macroId);
}
