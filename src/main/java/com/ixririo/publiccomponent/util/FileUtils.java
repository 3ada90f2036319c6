package com.ixririo.publiccomponent.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a uri picked from a provider into a file path.
 */
public class FileUtils {
    /** File path of a picked content or file uri; null when the provider does not give one. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri's path is returned without checking that the file exists.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Not every provider fills the DATA column; a missing value or an exception gives
                // null.
                cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on every return, including the early one.
                if (cursor != null) cursor.close();
            }
        }
        return null;
    }
}
