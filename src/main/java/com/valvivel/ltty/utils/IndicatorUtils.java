/*
 * Applies one shared look to a top tab indicator: resolved selected and unselected text colors and
 * sizes, plus a ColorBar in the selected color. The same indicator is returned for chaining.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 顶部指示器的统一样式：选中/未选中的文字颜色和大小，选中色的下划线
 */
public class IndicatorUtils {

    public static Indicator getIndicator(Context context, Indicator indicator, int selectColorRes, int unSelectColorRes,
                                         float selectSize, float unSelectSize) {
        // The arguments are color resource ids, resolved here to actual color values.
        int selectColor = ContextCompat.getColor(context, selectColorRes);
        int unSelectColor = ContextCompat.getColor(context, unSelectColorRes);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize));
        // The bar uses the selected color, so the underline matches the selected tab text.
        indicator.setScrollBar(new ColorBar(context, selectColor, 5));
        return indicator;
    }
}
