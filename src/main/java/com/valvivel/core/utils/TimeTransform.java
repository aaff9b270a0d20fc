/*
 * Formats millisecond timestamps, either with a pattern or as a relative age measured against the
 * current clock.
 */
package com.valvivel.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳(毫秒)的显示
 */
public class TimeTransform {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getFormatTime(long time, String pattern) {
        // A new formatter on each call, in the default locale and time zone, so no formatter state
        // is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 距现在的时间: 刚刚 / N分钟前 / N小时前 / N天前, 超过 30 天或在将来显示日期
     */
    public static String getRecentlyDate(long time) {
        // Integer division truncates: 90 s gives "1分钟前", 3 h 59 min gives "3小时前", 29.9 days gives
        // "29天前"; a future time or one 30 days old or more falls back to the date.
        long diff = System.currentTimeMillis() - time;
        if (diff < 0 || diff >= 30 * DAY) {
            return getFormatTime(time, "yyyy-MM-dd");
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }
}
