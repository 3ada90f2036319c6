/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (AppManager): holds the SDK's native CAS and stream clients, which are not here. */
package com.videogo.main;

import com.hik.CASClient.CASClient;
import com.hik.streamclient.StreamClient;

public class AppManager {
    public static final int ISP_TYPE_DIANXIN = 1;
    private static final AppManager instance = new AppManager();
    private final CASClient casClient = new CASClient();
    private final StreamClient streamClient = new StreamClient();
    private int netType = 0;

    public static AppManager getInstance() { return instance; }
    public CASClient getCASClientSDKInstance() { return casClient; }
    public StreamClient getStreamClientSDKInstance() { return streamClient; }
    public int getPlayISPType(int defaultType) { return defaultType; }
    public int getNetType() { return netType; }
}
