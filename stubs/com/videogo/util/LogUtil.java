/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (LogUtil): the SDK's log helper; this one writes to android.util.Log. */
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void debugLog(String tag, String msg) { Log.d(tag, msg); }
    public static void errorLog(String tag, String msg) { Log.e(tag, msg); }
    public static void infoLog(String tag, String msg) { Log.i(tag, msg); }
    public static void verboseLog(String tag, String msg) { Log.v(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void v(String tag, String msg) { Log.v(tag, msg); }
}
