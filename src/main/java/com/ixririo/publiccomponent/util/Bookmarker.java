package com.ixririo.publiccomponent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers where a video was left. A position is kept only when it is past the first
 * HALF_MINUTE and more than HALF_MINUTE before the end; otherwise the bookmark is dropped.
 */
public class Bookmarker {
    private static final int HALF_MINUTE = 30 * 1000;
    private final SharedPreferences prefs;

    public Bookmarker(Context context) {
        prefs = context.getSharedPreferences("video_bookmarks", Context.MODE_PRIVATE);
    }

    public void setBookmark(String uri, int bookmark, int duration) {
        if (uri == null) {
            return;
        }
        // Positions are in ms. With duration 100000, only 30000 to 70000 is kept; 20000 or 80000
        // removes the bookmark. A duration of 0 or less always removes it.
        if (bookmark < HALF_MINUTE || duration <= 0 || bookmark > duration - HALF_MINUTE) {
            prefs.edit().remove(uri).commit();
        } else {
            prefs.edit().putInt(uri, bookmark).commit();
        }
    }

    public Integer getBookmark(String uri) {
        // Checked with contains, so a missing bookmark gives null rather than 0.
        if (uri == null || !prefs.contains(uri)) {
            return null;
        }
        return prefs.getInt(uri, 0);
    }
}
