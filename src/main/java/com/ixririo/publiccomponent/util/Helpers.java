package com.ixririo.publiccomponent.util;

import android.os.StatFs;

import java.io.File;

/**
 * Static helpers for storage space and count display.
 */
public class Helpers {
    /** Free bytes on the file system that holds root. */
    public static long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBytes();
    }

    /** A count for display: below 10000 as it is, else in units of 10000 with one decimal ("1.2万"). */
    public static String getFormatedNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Locale.CHINA keeps a dot as the decimal sign. 12345 gives "1.2万", 99960 rounds to
        // "10.0万", and negative counts stay plain.
        return String.format(java.util.Locale.CHINA, "%.1f万", number / 10000f);
    }
}
