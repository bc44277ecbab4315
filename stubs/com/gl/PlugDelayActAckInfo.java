/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class PlugDelayActAckInfo {
    public final boolean mIsSuccess;
    public final PlugDelayInfo mDelayInfo;

    public PlugDelayActAckInfo(boolean isSuccess, PlugDelayInfo delayInfo) {
        this.mIsSuccess = isSuccess;
        this.mDelayInfo = delayInfo;
    }
}
