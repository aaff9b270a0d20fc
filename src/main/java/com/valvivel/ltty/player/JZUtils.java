/*
 * Small static helpers for the player: find the hosting Activity's Window from any context, and
 * format a millisecond position as clock text.
 */
package com.valvivel.ltty.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

import java.util.Locale;

/**
 * 播放器手势用到的工具：取所在 Activity 的窗口，毫秒转为时长文字
 */
public class JZUtils {

    public static Window getWindow(Context context) {
        // Unwraps ContextWrapper layers until an Activity is reached; if the chain ends at a
        // non-Activity, the cast below throws.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).getWindow();
    }

    public static String stringForTime(long timeMs) {
        // For example, 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and formats as "1:02:05";
        // 65,000 ms gives "01:05".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
