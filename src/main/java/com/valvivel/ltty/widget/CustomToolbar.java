/*
 * Toolbar subclass that adds no behaviour. Its three constructors pass their arguments to the
 * matching Toolbar constructors, so it can be created in code or inflated from XML, with or
 * without a default style.
 */
package com.valvivel.ltty.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 详情页顶部的Toolbar
 */
public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
