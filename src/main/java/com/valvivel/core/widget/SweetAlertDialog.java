/*
 * Builds and shows a modal dialog with up to two buttons, inflated from a layout resource. The
 * Builder collects the title, message, button texts and listeners, and show() passes it to the
 * constructor, which copies the values and at once inflates, binds and shows the dialog. Building
 * and displaying are therefore a single step. bindContent decides from the cancelable flag and the
 * texts which buttons appear. Each button dismisses the dialog before calling its listener,
 * passing 0 from the left button and 1 from the right.
 */
package com.valvivel.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvivel.ltty.R;

public class SweetAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView leftButton;
    private TextView rightButton;
    private TextView messageView;
    private TextView titleView;
    private View dividerLine;
    private int titleId;
    private String title;
    private String message;
    private boolean cancelable;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private OnDialogClickListener negativeListener;
    private OnDialogClickListener positiveListener;

    public SweetAlertDialog(Builder builder) {
        this.context = builder.context;
        this.titleId = builder.titleId;
        this.title = builder.title;
        this.message = builder.message;
        this.cancelable = builder.cancelable;
        this.negativeText = builder.negativeText;
        this.positiveText = builder.positiveText;
        this.negativeListener = builder.negativeListener;
        this.positiveListener = builder.positiveListener;

        // Constructing an instance displays it, and nothing shows it again later.
        showDialog();
    }

    private void showDialog() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.sweet_alert_dialog_view, null);
        titleView = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        leftButton = (TextView) dialogLayout.findViewById(R.id.dialog_left_txt);
        rightButton = (TextView) dialogLayout.findViewById(R.id.dialog_right_txt);
        dividerLine = dialogLayout.findViewById(R.id.dialog_line);

        dialog = new Dialog(context, R.style.Sweet_Alert_Dialog);
        dialog.setContentView(dialogLayout);
        // Only touches outside the dialog are stopped from dismissing it here.
        dialog.setCanceledOnTouchOutside(false);
        bindContent();
        dialog.show();
    }

    private void bindContent() {
        // A resource title is applied first, so a non-empty string title set as well replaces its
        // text.
        if (titleId != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleId);
        }

        if (hasNull(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (hasNull(message)) {
            messageView.setText(message);
        }

        // The left button appears when there is negative text or when cancelable is true. With
        // cancelable true, the Builder's default, it shows a fixed label instead of negativeText,
        // and its click only dismisses without calling negativeListener.
        if (hasNull(negativeText) || cancelable) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(cancelable ? "\u53d6\u6d88" : negativeText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if(!cancelable && negativeListener != null){
                        // Reached only with negative text set and not cancelable. A null listener
                        // passed with that text just dismisses the dialog.
                        negativeListener.onClick(dialog, 0);
                    }

                }
            });
        }
        // With no negative text, cancelable false and a positive text, the left button and the
        // divider are hidden so the right button stands alone. If the positive text is empty too,
        // they keep whatever visibility the layout gives them.
        if (!hasNull(negativeText) && !cancelable && hasNull(positiveText)) {
            leftButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (hasNull(positiveText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(positiveText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the listener runs, so the listener receives a
                    // dialog that is already dismissed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // setPositiveButton with text but a null listener just dismisses the dialog
                    // on click.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 1);
                    }
                }
            });
        }
    }

    /**
     * Returns true when the text is not empty.
     */
    public boolean hasNull(CharSequence msg) {
        // Null counts as empty and gives false, like "".
        return !TextUtils.isEmpty(msg);
    }

    public interface OnDialogClickListener {
        void onClick(Dialog dialog, int which);
    }

    public static class Builder {
        private Context context;
        private int titleId;
        private String title;
        private String message;
        /**
         * Starts as true, so negativeText and negativeListener take effect only after
         * setCancelable(false).
         */
        private boolean cancelable = true;

        private CharSequence negativeText;
        private CharSequence positiveText;
        private OnDialogClickListener negativeListener;
        private OnDialogClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Can be combined with the resource-id setter; this text wins when it is non-empty.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean hasCancleable) {
            this.cancelable = hasCancleable;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, OnDialogClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, OnDialogClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The returned instance is already showing.
         */
        public SweetAlertDialog show() {
            SweetAlertDialog dialog = new SweetAlertDialog(this);

            return dialog;
        }

    }
}
