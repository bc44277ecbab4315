/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public final class SylarexSDK {
    /** What a handle's request returns when it was sent. */
    public static final byte REQ_SEND_SUCCESS = 0;
    /** What a handle's request returns when it could not be sent. */
    public static final byte REQ_SEND_FAILED = 1;
    /** How long the helpers wait for an answer. */
    public static final int REQ_TIMEOUT_SEC = 10;

    private SylarexSDK() {
    }
}
