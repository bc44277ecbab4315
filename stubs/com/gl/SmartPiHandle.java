/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class SmartPiHandle {
    public abstract void init(SmartPiHandleObserver observer);
}
