/*
 * A Button that paints itself with a rounded, state-dependent background and white text, unless
 * its layout sets android:background. The background is a StateListDrawable of three
 * GradientDrawables with a 4 dp corner radius, one each for the disabled, pressed and default
 * colours taken from resources.
 */
package com.valvivel.core.widget.stateview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.valvivel.ltty.R;

/**
 * 带按下、不可用状态颜色的圆角按钮；布局里另给了 android:background 时用布局的
 */
public class ICQStatedButton extends Button {

    public ICQStatedButton(Context context) {
        this(context, null);
    }

    public ICQStatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lookup in the android namespace detects a background given in XML; a button built in
        // code, with null attrs, always gets the generated background.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundDrawable(createStateBackground(context));
            setTextColor(Color.WHITE);
        }
    }

    private StateListDrawable createStateBackground(Context context) {
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so a disabled button shows the
        // disabled colour even while pressed.
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                shape(ContextCompat.getColor(context, R.color.core_widget_button_disabled), radius));
        drawable.addState(new int[]{android.R.attr.state_pressed},
                shape(ContextCompat.getColor(context, R.color.core_widget_button_pressed), radius));
        // The empty state set matches anything, so it has to stay last as the default.
        drawable.addState(new int[]{},
                shape(ContextCompat.getColor(context, R.color.colorPrimary), radius));
        return drawable;
    }

    private GradientDrawable shape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
