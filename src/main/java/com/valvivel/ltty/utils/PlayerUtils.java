/*
 * Static helpers for the player that share no state and may be called in any order. They format
 * millisecond positions and the wall-clock time for display, check the active network through
 * ConnectivityManager, and extract a scaled first frame with MediaMetadataRetriever.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 播放器用到的工具
 */
public class PlayerUtils {

    /**
     * 毫秒转成 mm:ss（满一小时 HH:mm:ss）
     */
    public static String converLongTimeToStr(long time) {
        // Integer division drops the sub-second part, so 61500 ms becomes 61 s, which secToTime
        // shows as 01:01.
        return StrUtils.secToTime((int) (time / 1000));
    }

    /**
     * 当前时间 HH:mm
     */
    public static String getCurrentHHmmTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and the absence of an active network both count as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否为移动网络
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only TYPE_MOBILE counts, so Wi-Fi or any other connected type returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 取视频第一帧并缩放到给定宽高，取不到返回null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Addresses starting with http use the overload that takes a header map, passed empty
            // here; any other string is treated as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // getFrameAtTime with no argument returns a frame near the start; on a
            // RuntimeException bitmap stays null.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs after success and failure alike, and its own exception is swallowed
                // so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Scaling happens only when both sizes are positive; otherwise the frame keeps its own
        // size, and a null frame stays null.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }
}
