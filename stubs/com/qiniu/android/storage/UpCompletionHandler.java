/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told when an upload ends, with the key the file was stored under. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
