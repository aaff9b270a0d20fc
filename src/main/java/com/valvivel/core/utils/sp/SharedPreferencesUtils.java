/*
 * Typed read and write over a named private SharedPreferences file, picking the method from the
 * runtime class of the value or of the default. Writer type and reader default must agree: reading
 * a key stored as Integer with a String default makes getString throw ClassCastException.
 */
package com.valvivel.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型读写 SharedPreferences
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 支持 String, Integer, Boolean, Float, Long; 其他类型按 toString 存为字符串
     */
    public static void setParam(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        // Only these four boxed types are stored natively; Double, Short and others fall through
        // to a string, e.g. 1.5d is stored as "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // putString with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getParam(Context context, String fileName, String key, Object defaultValue) {
        // The result comes back boxed, so callers cast it; a null default reads a string with null
        // as the fallback.
        SharedPreferences sp = sp(context, fileName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Matches the string fallback of setParam: a Double default 1.5 reads with "1.5" as its
        // default.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Typed shortcuts without dispatch; the stored type must still match.
     */
    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        return sp(context, fileName).getInt(key, defaultValue);
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return sp(context, fileName).getString(key, defaultValue);
    }
}
