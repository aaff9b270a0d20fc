/*
 * Error-level logging under one fixed tag; a null message becomes the text "null", since Log
 * rejects null messages.
 */
package com.valvivel.core.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
