/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.storage;

/** Asked before sending whether the upload has been called off. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
