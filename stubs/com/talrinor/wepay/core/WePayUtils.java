/* Stand-in for the WePay payment SDK (WePayUtils): the SDK's app context and network check. */
package com.talrinor.wepay.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WePayUtils {
    public static Context sAppContext;

    public static boolean checkNetWork() {
        if (sAppContext == null) return false;
        ConnectivityManager cm = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
