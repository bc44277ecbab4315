/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugCtrlState {
    public final boolean mSwitch1;
    public final boolean mSwitch2;
    public final boolean mSwitch3;
    public final boolean mSwitch4;
    public final boolean mCtrl1;
    public final boolean mCtrl2;
    public final boolean mCtrl3;
    public final boolean mCtrl4;

    public PlugCtrlState(boolean switch1, boolean switch2, boolean switch3, boolean switch4, boolean ctrl1, boolean ctrl2, boolean ctrl3, boolean ctrl4) {
        this.mSwitch1 = switch1;
        this.mSwitch2 = switch2;
        this.mSwitch3 = switch3;
        this.mSwitch4 = switch4;
        this.mCtrl1 = ctrl1;
        this.mCtrl2 = ctrl2;
        this.mCtrl3 = ctrl3;
        this.mCtrl4 = ctrl4;
    }
}
