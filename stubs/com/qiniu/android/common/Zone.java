/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.common;

/** A storage region: where uploads go. */
public abstract class Zone {
    public abstract String upHost();
}
