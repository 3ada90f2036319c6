package com.ixririo.publiccomponent.video;

import android.util.Log;

/** Log helper of the video player; td logs under the player's own tag. */
public class Logger {
    private static final String TAG = "VideoPlayer";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Always the fixed "VideoPlayer" tag. A null message logs as "null".
     */
    public static void td(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
