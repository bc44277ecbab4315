/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class UserVerifyPasswdvcAckInfo {
    public final UserOperateCommonState mStatus;
    public final String mSession;

    public UserVerifyPasswdvcAckInfo(UserOperateCommonState status, String session) {
        this.mStatus = status;
        this.mSession = session;
    }

    public UserOperateCommonState getStatus() {
        return mStatus;
    }
}
