/*
 * Turns a Unix timestamp string in seconds into an "HH:mm" string in the default time zone; for
 * example, "3600" gives 01:00 in UTC.
 */
package com.valvivel.ltty.widget;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String timeMinute(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Long timeLong = Long.valueOf(time).longValue();
        int timesamp = Integer.parseInt(time);
        String d = format.format(new Date(timesamp * 1000L));

        return d;
    }
}
