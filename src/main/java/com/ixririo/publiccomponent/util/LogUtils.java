package com.ixririo.publiccomponent.util;

import android.util.Log;

/** Log helper of the story modules. */
public class LogUtils {
    /**
     * One shared instance, holding no state.
     */
    private static final LogUtils inst = new LogUtils();

    public static LogUtils getInst() {
        return inst;
    }

    /**
     * String.valueOf makes a null message log as the text "null".
     */
    public void logD(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public void logE(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public void logI(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public void logV(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
}
