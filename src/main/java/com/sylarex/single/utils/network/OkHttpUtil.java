/*
 * The build methods only create Request objects; the redirect applies when they run on the client
 * from getClient, whose one interceptor passes every request URL through local. local reads the
 * property on each request, so changing it takes effect without rebuilding the client.
 */
package com.sylarex.single.utils.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP client and the requests the app sends to its web servers. The hosts in the code are
 * placeholders: when the setting {@link #WEB_BASE} names a base address on this machine
 * (http://127.0.0.1:port), every request goes there instead, with its path and query kept.
 */
public class OkHttpUtil {
    /** The system property that points the app's web requests at a server on this machine. */
    public static final String WEB_BASE = "sylarex.webBase";
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");
    private static OkHttpClient client;

    /**
     * Built once on the first call; synchronized, so concurrent first calls share one client.
     * Connect times out after 10 seconds, reads after 20.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(local(chain.request().url())).build()))
                    .build();
        }
        return client;
    }

    /** The URL moved to the local base address, when one on this machine is set. */
    static HttpUrl local(HttpUrl url) {
        // A property that is unset or not an http(s) URL parses to null and leaves the URL
        // unchanged.
        HttpUrl base = HttpUrl.parse(System.getProperty(WEB_BASE, ""));
        if (base == null || !(base.host().equals("localhost") || base.host().startsWith("127."))) {
            return url;
        }
        // Only scheme, host and port come from the base, so any path on the base is ignored. With
        // an http base on port 8080, an https request goes out as http to port 8080.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static Request getRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }

    /** A POST of form fields. */
    public static Request buildFormRequest(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field; FormBody URL-encodes names and values.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /** A POST of form fields already joined as "a=1&b=2". */
    public static Request buildPostRequest(String url, String formBody) {
        // The body is sent as given, so callers must encode it themselves.
        return new Request.Builder().url(url).post(RequestBody.create(formBody, FORM)).build();
    }
}
