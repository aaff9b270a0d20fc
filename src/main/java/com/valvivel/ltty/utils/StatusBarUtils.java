/*
 * Builder for one status-bar setup. with() binds the activity, setColor() optionally replaces the
 * transparent default, and init() applies the colour through StatusBarUtil.setColor with 0 as the
 * last argument, so nothing changes until init is called.
 */
package com.valvivel.ltty.utils;

import android.app.Activity;
import android.graphics.Color;

import com.valvivel.core.utils.StatusBarUtil;

/**
 * 状态栏设置，链式调用：StatusBarUtils.with(activity).setColor(color).init()
 * 不设颜色时为透明状态栏
 */
public class StatusBarUtils {
    private Activity activity;
    private int color = Color.TRANSPARENT;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        StatusBarUtil.setColor(activity, color, 0);
    }
}
