/* Stand-in for the Hikvision native client library com.hik.CASClient (CAS P2P client, native): what stream to pull from a device. */
package com.hik.CASClient;

public class ST_STREAM_INFO {
    public String szDevSerial;
    public int iChannel;
    public int iStreamType;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
    public String szDevIP;
    public int iDevPort;
}
