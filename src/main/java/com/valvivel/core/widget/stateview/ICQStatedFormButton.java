/*
 * Adds no behaviour of its own: both constructors pass straight to ICQStatedButton, so it gets the
 * same state-coloured background unless the layout sets android:background.
 */
package com.valvivel.core.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表单提交按钮，可用状态由 EditTextValidator 按输入框内容控制
 */
public class ICQStatedFormButton extends ICQStatedButton {

    public ICQStatedFormButton(Context context) {
        super(context);
    }

    public ICQStatedFormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
