/*
 * Stores the "ignore this update" choice in the private app_config preferences file.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的简单配置
 */
public class APPSharedPreferences {
    private static final String FILE = "app_config";
    private static final String KEY_IGNORE = "is_ignore_update";

    /**
     * 保存"忽略此版本更新"的选择
     */
    public static void cacheIsIgnore(Context context, boolean isIgnore) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // apply saves in the background, so a read right after this already sees the new value in
        // memory.
        sp.edit().putBoolean(KEY_IGNORE, isIgnore).apply();
    }

    public static boolean getIsIgnore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Returns false until a choice has been saved.
        return sp.getBoolean(KEY_IGNORE, false);
    }
}
