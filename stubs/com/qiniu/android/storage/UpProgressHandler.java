/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.storage;

/** Told how much of a file has been sent, from 0 to 1. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
