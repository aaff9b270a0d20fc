/*
 * Forwards each click to the subclass's OnSingleClick, but only when
 * NoDoubleClickListenerUtils.isFastClick() returns true at that moment.
 */
package com.valvivel.ltty.utils;

import android.view.View;

/**
 * 只响应间隔足够的点击
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (NoDoubleClickListenerUtils.isFastClick()) {
            OnSingleClick(v);
        }
    }

    public abstract void OnSingleClick(View v);
}
