/* Stand-in for the Hikvision native client library com.hik.CASClient (CAS P2P client, native): a CAS server address. */
package com.hik.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
