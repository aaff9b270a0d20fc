/*
 * Stores arbitrary objects as strings in a named private SharedPreferences file: save serialises
 * with ObjectOutputStream and Base64-encodes the bytes, get reverses both steps, clear empties the
 * whole file. Failures in either direction are logged, not thrown: a failed save leaves any
 * earlier value in place, and a failed read returns null just as a missing key does.
 */
package com.valvivel.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 Java 序列化 + Base64 在 SharedPreferences 中保存对象(须可序列化).
 */
public class SPreferenceUtils {

    private static final String TAG = "SPreferenceUtils";

    /**
     * value 为 null 时删除该键
     */
    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            // apply updates memory at once and writes to disk in the background.
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes ObjectOutputStream's internal buffer into bos; reading the bytes
            // before that could miss the tail.
            oos.close();
            // DEFAULT inserts line breaks, which decoding with DEFAULT accepts on the way back.
            editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Log.e(TAG, "save " + key, e);
        }
    }

    /**
     * 没有保存过或读取失败返回 null
     */
    public static Object get(Context context, String fileName, String key) {
        String str = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            // The class of the stored object must still be loadable and compatible, or readObject
            // throws and null is returned; callers cast the result.
            Object value = ois.readObject();
            ois.close();
            return value;
        } catch (Exception e) {
            Log.e(TAG, "get " + key, e);
            return null;
        }
    }

    public static void clear(Context context, String fileName) {
        // Removes every key in that file, including keys written by other helpers under the same
        // file name.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
