/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class UserLoginAckInfo {
    public final LoginState mStatus;
    public final String mSession;

    public UserLoginAckInfo(LoginState status, String session) {
        this.mStatus = status;
        this.mSession = session;
    }

    public LoginState getStatus() {
        return mStatus;
    }
}
