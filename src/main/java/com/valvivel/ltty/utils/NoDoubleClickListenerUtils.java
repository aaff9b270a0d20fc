/*
 * Throttles clicks across the whole app with one static timestamp that each click checks.
 */
package com.valvivel.ltty.utils;

/**
 * 防止重复点击
 */
public class NoDoubleClickListenerUtils {
    //两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by all callers and starts at 0, so the first click is always accepted.
     */
    private static long lastClickTime;

    /**
     * 距上次有效点击超过间隔时返回true（本次点击有效）
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // With a click accepted at t, a click at t+500 is rejected and the timestamp stays at t,
        // so a click at t+1000 is accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
