/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class ServerInfo {
    public final String mIp;
    public final short mUDPPort;
    public final short mTCPPort;

    public ServerInfo(String ip, short uDPPort, short tCPPort) {
        this.mIp = ip;
        this.mUDPPort = uDPPort;
        this.mTCPPort = tCPPort;
    }

    public String getIp() {
        return mIp;
    }

    public short getUDPPort() {
        return mUDPPort;
    }
}
