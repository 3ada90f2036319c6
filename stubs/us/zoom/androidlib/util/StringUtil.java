/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): string helpers. */
package us.zoom.androidlib.util;

public class StringUtil {
    public static boolean isEmptyOrNull(String s) { return s == null || s.length() == 0; }
}
