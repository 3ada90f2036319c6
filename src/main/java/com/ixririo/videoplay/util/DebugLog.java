package com.ixririo.videoplay.util;

import android.util.Log;

/**
 * Debug logging of the video play module.
 */
public class DebugLog {
    public static void d(String tag, String msg) {
        // A null message logs as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
