/*
 * Builds a horizontal row of equal-width text segments and highlights one of them. The texts come
 * from setText, either called directly or fed from the pipe-separated layout attribute, and each
 * call rebuilds all the children. A click selects its segment and then notifies the listener,
 * while setCurrentIndex only moves the highlight. updateViews restyles every child from
 * currentIndex and the two colours, so it runs after any change to the children or the index.
 */
package com.valvivel.core.widget.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.ltty.R;

/**
 * 分段选择控件：一排等宽的文字段，点一段即选中它并回调下标。
 * 布局里可用 app:sc_texts="段一|段二" 给出各段文字，颜色用 app:sc_selectedColor / app:sc_normalColor
 */
public class SegmentControl extends LinearLayout {

    private int selectedColor;
    private int normalColor;
    private int currentIndex;
    private OnSegmentControlClickListener onSegmentControlClickListener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        selectedColor = a.getColor(R.styleable.SegmentControl_sc_selectedColor, Color.WHITE);
        // Defaults are white for the selected colour and the app's primary colour for the normal
        // one.
        normalColor = a.getColor(R.styleable.SegmentControl_sc_normalColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        String texts = a.getString(R.styleable.SegmentControl_sc_texts);
        a.recycle();
        if (texts != null) {
            // The bar is escaped because split takes a regex; "A|B|C" gives three segments.
            setText(texts.split("\\|"));
        }
    }

    public void setText(String... texts) {
        // Old segments are removed first, so repeated calls replace the segments instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(texts[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Padding is 6 dp vertically and 12 dp horizontally, converted with the density; at
            // density 3 that is 18 px and 36 px.
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves before the callback, so the listener sees the new state;
                    // clicking the already selected segment still fires the callback.
                    setCurrentIndex(index);
                    if (onSegmentControlClickListener != null) {
                        onSegmentControlClickListener.onSegmentControlClick(index);
                    }
                }
            });
            // Width 0 with weight 1 shares the row width equally among the segments.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection valid when the new list is shorter; with three texts and index 4,
        // the first segment becomes selected.
        if (currentIndex >= texts.length) {
            currentIndex = 0;
        }
        updateViews();
    }

    public void setCurrentIndex(int index) {
        // There is no range check: an index outside the segments leaves none of them highlighted.
        currentIndex = index;
        updateViews();
    }

    private void updateViews() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so children should come only from setText.
            TextView textView = (TextView) getChildAt(i);
            boolean selected = i == currentIndex;
            GradientDrawable background = new GradientDrawable();
            // Every segment gets a border one density unit wide in the selected colour, truncated
            // to whole pixels; at density 1.5 it is 1 px.
            background.setStroke((int) density, selectedColor);
            background.setColor(selected ? selectedColor : Color.TRANSPARENT);
            textView.setBackgroundDrawable(background);
            // The colours swap roles: the selected segment is filled with selectedColor and shows
            // normalColor text, while the others are transparent and show selectedColor text.
            textView.setTextColor(selected ? normalColor : selectedColor);
            textView.setSelected(selected);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        onSegmentControlClickListener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
