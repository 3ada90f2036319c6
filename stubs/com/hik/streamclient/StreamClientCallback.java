/* Stand-in for the Hikvision native client library com.hik.streamclient (stream server client, native): callback of a stream. */
package com.hik.streamclient;

public interface StreamClientCallback {
    void onFnGetSignalProccessResult(long clientHandle, int nRequestID, int errorCode);
    void onFnPopRecvData(long clientHandle, int nRequestID, int iDataType, byte[] pBuffer, int iSize);
}
