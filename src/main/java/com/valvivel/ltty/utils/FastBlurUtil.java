/*
 * Bitmap helper for backgrounds; currently it only scales an image to a given size.
 */
package com.valvivel.ltty.utils;

import android.graphics.Bitmap;

/**
 * 背景图处理
 */
public class FastBlurUtil {

    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Filtering is on for smoother scaling; a null bitmap returns null instead of throwing.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
