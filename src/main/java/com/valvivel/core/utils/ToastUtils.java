/*
 * Shows a short toast; Toast needs a thread with a Looper, normally the main thread.
 */
package com.valvivel.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
