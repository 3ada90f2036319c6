/*
 * Stand-in for the Hikvision native client library com.hik.streamclient: pulls live streams from the EZVIZ stream servers
 * in native code that is not here. No client can be made (handle 0).
 */
package com.hik.streamclient;

public class StreamClient {
    public long creatStreamClient(StreamClientCallback callback) {
        return 0;
    }

    public int startRealStream(long handle, boolean sync, CLN_REALSTREAM_INFO_S info) {
        return -1;
    }

    public int stopRealStream(long handle, int sessionId) {
        return -1;
    }

    public void deleteStreamClient(long handle) {
    }
}
