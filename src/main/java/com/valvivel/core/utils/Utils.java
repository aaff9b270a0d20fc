/*
 * Keeps the application context from init for toast and dp helpers that take no context. The
 * device helpers take a context explicitly: one prefers ANDROID_ID and otherwise asks UUIDS, the
 * other builds a one-line description of device and screen.
 */
package com.valvivel.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.valvivel.ltty.utils.UUIDS;

/**
 * 全局工具: 须先在 Application 中调用 init(Context).
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        // The application context lives as long as the process, so no Activity is held by this
        // static field.
        sContext = context.getApplicationContext();
    }

    public static void Toast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(float dpValue) {
        return ScreenUtils.dip2px(sContext, dpValue);
    }

    /**
     * 设备标识: 应用无法读取 IMEI, 用 ANDROID_ID, 取不到时用本机保存的 UUID
     */
    public static String getDeviceIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or blank ANDROID_ID moves on to the UUIDS route.
        if (StringUtils.isNotBlank(id)) {
            return id;
        }
        // check() runs before getUUID() is read; keep that order.
        UUIDS.buidleID(context).check();
        return UUIDS.getUUID();
    }

    /**
     * 品牌/型号/系统版本/屏幕尺寸
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example shape: "Brand Model, Android 9 (API 28), 1080x2160 @440dpi".
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), " + dm.widthPixels + "x" + dm.heightPixels
                + " @" + dm.densityDpi + "dpi";
    }
}
