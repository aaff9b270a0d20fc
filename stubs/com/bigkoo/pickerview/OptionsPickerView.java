// Stand-in for the bigkoo pickerview library: a dialog to pick one option of a list; on confirm
// the chosen index is reported to OnOptionsSelectListener (options2/options3 are always 0).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selectOption;
        private int cancelColor = Color.GRAY;
        private int submitColor = Color.BLACK;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Kept for the callers; the platform number picker keeps its own text size. */
        public Builder setContentTextSize(int contentTextSize) {
            return this;
        }

        public Builder setSelectOptions(int option) {
            this.selectOption = option;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Kept for the callers; the platform number picker keeps its own text colour. */
        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        /** Kept for the callers; this plain picker shows no labels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Kept for the callers; the dialog dims its background itself. */
        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final List<T> items = new ArrayList<>();
    private int selectOption;
    private Dialog dialog;
    private NumberPicker numberPicker;
    private Button btnSubmit;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.selectOption = builder.selectOption;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    public void setSelectOptions(int option) {
        this.selectOption = option;
    }

    /**
     * Builds a new Dialog with a platform NumberPicker on every call, while the library builds its
     * wheel views once when it is constructed; so setPicker and setSelectOptions here take effect
     * only at the next show().
     */
    public void show() {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setTextColor(builder.cancelColor);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit = new Button(context);
        btnSubmit.setText("确定");
        btnSubmit.setTextColor(builder.submitColor);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        numberPicker = new NumberPicker(context);
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(labels.length - 1);
            numberPicker.setDisplayedValues(labels);
            numberPicker.setValue(Math.max(0, Math.min(selectOption, labels.length - 1)));
        }
        root.addView(numberPicker);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Reports the option shown in the picker to the listener. */
    public void returnData() {
        if (numberPicker == null || items.isEmpty()) {
            return;
        }
        selectOption = numberPicker.getValue();
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(selectOption, 0, 0, btnSubmit);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
