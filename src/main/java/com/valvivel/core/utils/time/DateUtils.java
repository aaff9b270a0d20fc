/*
 * Formats millisecond timestamps with a pattern in the default time zone, treating 0 as unset and
 * returning empty text.
 */
package com.valvivel.core.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * 毫秒时间戳按 pattern 格式化; 0 返回 ""
     */
    public static String formatData(long timeStamp, String pattern) {
        if (timeStamp == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }
}
