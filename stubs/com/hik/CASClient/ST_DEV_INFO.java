/* Stand-in for the Hikvision native client library com.hik.CASClient (CAS P2P client, native): a device's operation code and key. */
package com.hik.CASClient;

public class ST_DEV_INFO {
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
