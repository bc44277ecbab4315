/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.common;

/** A region with a fixed upload host. */
public class FixedZone extends Zone {
    /** The first region; its host is the setting qiniu.upHost when one is given. */
    public static final FixedZone zone0 = new FixedZone("https://up.qiniup.example");

    private final String host;

    public FixedZone(String host) {
        this.host = host;
    }

    @Override
    public String upHost() {
        // Unlike Qiniu, the system property qiniu.upHost overrides the given host.
        return System.getProperty("qiniu.upHost", host);
    }
}
