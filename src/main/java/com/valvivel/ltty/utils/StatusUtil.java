/*
 * Sets or clears the light-status-bar system UI flag on the activity's decor view, which makes
 * status bar icons dark or light.
 */
package com.valvivel.ltty.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusUtil {

    /**
     * dark为true时状态栏文字、图标为深色（浅色背景用），否则为浅色
     */
    public void setStatusBarMode(Activity activity, boolean dark) {
        // Below API 23 (M) the flag does not exist, so on those versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read first so that every other system UI flag keeps its value
            // and only the light-status-bar bit changes.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
