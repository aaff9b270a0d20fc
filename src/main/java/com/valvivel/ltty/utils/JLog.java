/*
 * Sends info and debug logs under the single tag "JLog".
 */
package com.valvivel.ltty.utils;

import android.util.Log;

/**
 * 应用日志，统一TAG
 */
public class JLog {
    private static final String TAG = "JLog";

    public static void i(String msg) {
        // Prefixing "" turns a null message into the text "null", so Log always gets a string.
        Log.i(TAG, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }
}
