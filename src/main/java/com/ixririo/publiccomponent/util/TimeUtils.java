package com.ixririo.publiccomponent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
    /**
     * Matches "/Date(1400000000000+0800)/": group 1 is the milliseconds. The zone part is optional
     * and not applied.
     */
    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * Milliseconds of a server time: the service's "/Date(ms+zone)/" form, plain milliseconds, or
     * "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd". 0 when empty or not understood.
     */
    public static long parseTime(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        Matcher m = WCF_DATE.matcher(time);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
        if (time.matches("-?\\d+")) {
            return Long.parseLong(time);
        }
        // Date-only comes last, because parse ignores trailing text and would drop the time of a
        // full value. Dates are read in the device's time zone.
        String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd" };
        for (String f : formats) {
            try {
                // A new SimpleDateFormat each time, since instances are not thread-safe.
                return new SimpleDateFormat(f, Locale.CHINA).parse(time).getTime();
            } catch (ParseException e) {
            }
        }
        return 0;
    }
}
