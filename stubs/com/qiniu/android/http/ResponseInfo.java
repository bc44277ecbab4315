/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.http;

/** How an upload ended: its HTTP status, or -1 with the error when no answer came. */
public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status " + statusCode + (error == null ? "" : ", error " + error) + "}";
    }
}
