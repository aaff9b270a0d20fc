package com.valvivel.resthttp.util;

import android.util.Log;

/**
 * Logs each request and its response under one number, so the two can be matched in the log.
 */
public class DebugLog {

    private static final String TAG = "RestHttp";

    /**
     * This one switch also silences RestHttpLog.
     */
    public static boolean isDebug = true;

    private static int requestCount = 0;

    /**
     * Returns the number the response log of this request is given.
     */
    public static synchronized int requestLog(int method, String json) {
        // synchronized so requests started on different threads never share a number; numbering
        // goes on even while isDebug is off.
        int requestID = ++requestCount;
        if (isDebug) {
            Log.d(TAG, "request[" + requestID + "] " + (method == 12 ? "POST " : "GET ") + json);
        }
        return requestID;
    }

    public static void responseLog(String json, int requestID) {
        if (isDebug) {
            Log.d(TAG, "response[" + requestID + "] " + json);
        }
    }
}
