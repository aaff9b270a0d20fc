/*
 * Forwards each click to the subclass's onMultiClick, but only when
 * NoDoubleClickListenerUtils.isFastClick() returns true at that moment.
 */
package com.valvivel.ltty.utils;

import android.view.View;

/**
 * 连续点击时只响应间隔足够的那次
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (NoDoubleClickListenerUtils.isFastClick()) {
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
