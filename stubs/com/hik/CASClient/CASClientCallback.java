/* Stand-in for the Hikvision native client library com.hik.CASClient (CAS P2P client, native): callback of a CAS session. */
package com.hik.CASClient;

public interface CASClientCallback {
    void onDataCallBack(int sessionhandle, int useId, int datatype, byte[] data, int len);
    void onMessageCallBack(int sessionhandle, int opt, int userdata, int param1, int param2, int param3);
}
