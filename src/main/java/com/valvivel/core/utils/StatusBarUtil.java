/*
 * Colours the status bar on Lollipop and later and does nothing on older versions. Both methods
 * clear the translucent-status flag and enable system bar background drawing, without which
 * setStatusBarColor has no effect; the plain variant paints the window's bar, while the drawer
 * variant makes the window's bar transparent and lets DrawerLayout paint behind it. calculateColor
 * darkens the colour by the given alpha rather than making it transparent.
 */
package com.valvivel.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色. statusBarAlpha 为叠加在颜色上的黑色透明度(0~255).
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would draw over the colour set below, so that flag is removed
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateColor(color, statusBarAlpha));
    }

    /**
     * 含 DrawerLayout 的界面: 由 DrawerLayout 绘制状态栏背景, 抽屉拉出时也覆盖状态栏
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || drawerLayout == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent so the DrawerLayout's own status bar background shows through, also under an
        // open drawer.
        window.setStatusBarColor(Color.TRANSPARENT);
        drawerLayout.setStatusBarBackgroundColor(calculateColor(color, statusBarAlpha));
    }

    /**
     * Each channel is scaled by 1 - alpha/255 and rounded, and the result is opaque: alpha 0 keeps
     * the colour, 255 gives black, and red 200 with alpha 51 gives 200 * 0.8 = 160.
     */
    private static int calculateColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
