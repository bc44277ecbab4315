/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class DebugHandleObserver {
    public abstract void onDebugLogOutputResponse(String s);

    public abstract void onDebugLinkLogResponse(String s);

    public abstract void onDebugNetworkLogResponse(String s);

    public abstract void onDebugDeviceLogResponse(String s);

    public abstract void onDebugUserLogResponse(String s);

    public abstract void onDebugDatabaseLogResponse(String s);

    public abstract void runningLogOutput(String s);
}
