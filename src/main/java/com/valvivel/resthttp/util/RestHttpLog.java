/*
 * Writes info-level lines under the library's tag, only while DebugLog.isDebug is true.
 */
package com.valvivel.resthttp.util;

import android.util.Log;

public class RestHttpLog {

    private static final String TAG = "RestHttp";

    public static void i(String msg) {
        if (DebugLog.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
