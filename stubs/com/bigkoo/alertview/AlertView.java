// Stand-in for the bigkoo AlertView library: an alert or action-sheet dialog. Buttons are the
// destructive items, then the other items (positions 0, 1, ...), then cancel (position -1); a click
// reports the AlertView and the position to the OnItemClickListener and closes the dialog.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Style style;
    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout extContainer;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.style = style;
        // Shown in a platform Dialog, while the library adds its view into the activity's content
        // view, so isShowing and dismiss here follow the Dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setGravity(Gravity.CENTER);
            content.addView(tvTitle);
        }
        if (msg != null) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setTextColor(Color.DKGRAY);
            tvMsg.setGravity(Gravity.CENTER);
            content.addView(tvMsg);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(extContainer);
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addButton(context, item, position++, Color.RED);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(context, item, position++, Color.BLACK);
            }
        }
        if (cancel != null) {
            addButton(context, cancel, -1, Color.GRAY);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private void addButton(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds a view (e.g. an input field) under the message. */
    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    /** Lifts the dialog by the given pixels, e.g. above the soft keyboard. */
    public void setMarginBottom(int marginBottom) {
        Window window = dialog.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // 底部弹出时 y 从底边算起，居中时 y 向下为正
            lp.y = style == Style.ActionSheet ? marginBottom : -marginBottom;
            window.setAttributes(lp);
        }
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
