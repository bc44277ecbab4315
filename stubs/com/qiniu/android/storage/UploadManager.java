/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file with an upload token, as a form post of the token, the key, the extra fields
 * and the file, on a thread of its own; the handlers are told on the main thread.
 */
public class UploadManager {
    private final Configuration configuration;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration configuration) {
        this.configuration = configuration;
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(configuration.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Unlike Qiniu, which treats null options as the defaults, this stub reads options directly,
     * so null fails on the upload thread.
     */
    public void put(File file, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        new Thread(() -> upload(file, key, token, completion, options), "qiniu-upload").start();
    }

    private void upload(File file, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        // Cancellation is checked only here, before sending; Qiniu also checks it while the file
        // is sent.
        if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            main.post(() -> completion.complete(key, new ResponseInfo(-1, "cancelled"), null));
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> param : options.params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get(options.mimeType)));
        Request request = new Request.Builder().url(configuration.zone.upHost()).post(form.build()).build();
        ResponseInfo info;
        JSONObject json = null;
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            info = new ResponseInfo(response.code(), response.isSuccessful() ? null : body);
            json = body.isEmpty() ? null : new JSONObject(body);
        } catch (IOException | JSONException e) {
            info = new ResponseInfo(-1, e.toString());
        }
        ResponseInfo result = info;
        JSONObject answer = json;
        String storedKey = answer == null ? key : answer.optString("key", key);
        main.post(() -> {
            // Progress is reported once, as 1.0 after a successful upload, where Qiniu reports it
            // as bytes go out.
            if (result.isOK() && options.progressHandler != null) {
                options.progressHandler.progress(storedKey, 1.0);
            }
            completion.complete(storedKey, result, answer);
        });
    }
}
