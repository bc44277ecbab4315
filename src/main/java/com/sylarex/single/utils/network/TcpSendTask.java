/*
 * Sends one byte array to a host over a new TCP connection, then closes it. Each run opens,
 * writes, flushes and closes its own socket, so a task can go to any executor or thread. Connect
 * and write failures are logged, not thrown, so the caller never learns that a send was lost.
 */
package com.sylarex.single.utils.network;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Delivers bytes to a device on the LAN over TCP, on behalf of the SDK. A port above 32767
 * arrives as a negative short and is read back unsigned.
 */
public class TcpSendTask implements Runnable {
    private static final String TAG = "TcpSendTask";
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private final byte[] data;
    private final String ip;
    private final short port;

    public TcpSendTask(byte[] data, String ip, short port) {
        this.data = data;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        try (Socket socket = new Socket()) {
            // Masking with 0xffff undoes the sign, so -1 becomes 65535 and -32768 becomes 32768.
            // Connecting waits at most CONNECT_TIMEOUT_MS; nothing is read, so no read timeout is
            // set.
            socket.connect(new InetSocketAddress(ip, port & 0xffff), CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "send to " + ip + ":" + (port & 0xffff) + " failed", e);
        }
    }
}
