/*
 * Stand-in for the Hikvision native client library com.hik.CASClient: the CAS client pulls streams from cameras through
 * the EZVIZ cloud in native code that is not here. No session can be made; the last error says so.
 */
package com.hik.CASClient;

import java.util.List;

public class CASClient {
    /** Error the stand-in reports: the native client is not present. */
    public static final int ERROR_NOT_PRESENT = 9999;

    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode,
            String[] deviceIds, int count, List<ST_DEV_INFO> result) {
        return false;
    }

    public int getLastError() {
        return ERROR_NOT_PRESENT;
    }

    public int createSession(CASClientCallback callback) {
        return -1;
    }

    public boolean start(int session, ST_STREAM_INFO info, int streamMethod) {
        return false;
    }

    public boolean stop(int session) {
        return false;
    }

    public boolean destroySession(int session) {
        return false;
    }
}
