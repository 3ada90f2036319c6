/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): logging, here to android.util.Log. */
package us.zoom.androidlib.util;

import android.util.Log;

public class ZMLog {
    public static void w(String tag, String msg) { Log.w(tag, msg); }
}
