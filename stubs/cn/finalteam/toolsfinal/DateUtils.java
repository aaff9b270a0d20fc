// Stand-in for the toolsfinal library's DateUtils: date formatting helpers.
package cn.finalteam.toolsfinal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String format(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static long getMillis(Date date) {
        return date.getTime();
    }
}
