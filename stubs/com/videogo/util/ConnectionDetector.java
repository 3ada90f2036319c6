/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (ConnectionDetector): the SDK's network type probe; this one asks ConnectivityManager. */
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    /** 0 no network, 3 Wi-Fi, 2 mobile, 1 other. */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 3;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        return 1;
    }
}
