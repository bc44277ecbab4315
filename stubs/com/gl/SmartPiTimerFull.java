/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public class SmartPiTimerFull {
    public final ArrayList<SmartPiTimerSimple> mActionList;

    public SmartPiTimerFull(ArrayList<SmartPiTimerSimple> actionList) {
        this.mActionList = actionList;
    }
}
