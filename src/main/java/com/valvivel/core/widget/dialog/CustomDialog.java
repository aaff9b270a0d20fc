/*
 * Builds two kinds of title-less dialog from one shared layout: an update prompt and a fixed
 * reward notice. The Builder receives the context, a checked-state callback and two flags at
 * construction, and collects title, message and button settings through setters. create or
 * createReward then makes a fresh dialog with newDialog and fills the layout's views. isHoldBack
 * decides whether the update prompt offers the negative button and the checkbox, and canCancel
 * applies to both kinds.
 */
package com.valvivel.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valvivel.ltty.R;

/**
 * 版本更新提示框（可勾选忽略此版本）和注册奖励提示框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Must run before setContentView, which newDialog calls after construction, because window
        // features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 勾选状态回调：更新框里勾选“忽略此版本”时、奖励框点按钮时通知
     */
    public interface CallBackChecked {
        /**
         * Receives the checkbox state on each toggle in the update prompt, and false when the
         * reward button is tapped.
         */
        void callBackCheckedResult(boolean checked);
    }

    public static class Builder {
        private Context context;
        private CallBackChecked callBackChecked;
        private boolean canCancel;
        private boolean isHoldBack;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * @param canCancel  能否用返回键、点外部关闭
         * @param isHoldBack 能否暂不处理：为 true 时显示“以后再说”按钮和“忽略此版本”勾选框
         */
        public Builder(Context context, CallBackChecked callBackChecked, boolean canCancel, boolean isHoldBack) {
            this.context = context;
            this.callBackChecked = callBackChecked;
            this.canCancel = canCancel;
            this.isHoldBack = isHoldBack;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 版本更新提示框
         */
        public CustomDialog create() {
            final CustomDialog dialog = newDialog();
            ((TextView) dialog.findViewById(R.id.core_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.core_dialog_message)).setText(message);

            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.core_dialog_check);
            checkBox.setVisibility(isHoldBack ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (callBackChecked != null) {
                        callBackChecked.callBackCheckedResult(isChecked);
                    }
                }
            });

            // The positive button shows only if setPositiveButton gave it text. The negative
            // button shows only when isHoldBack is true and text was given.
            setButton(dialog, R.id.core_dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            if (isHoldBack) {
                setButton(dialog, R.id.core_dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dialog.findViewById(R.id.core_dialog_negative).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * 注册完成的奖励提示框，点按钮后关闭并回调
         */
        public CustomDialog createReward() {
            // Title, message and button text come from string resources, so values from the
            // setters are ignored here; only the context, the callback and canCancel matter.
            final CustomDialog dialog = newDialog();
            ((TextView) dialog.findViewById(R.id.core_dialog_title)).setText(R.string.core_widget_reward_title);
            ((TextView) dialog.findViewById(R.id.core_dialog_message)).setText(R.string.core_widget_reward_message);
            dialog.findViewById(R.id.core_dialog_check).setVisibility(View.GONE);
            dialog.findViewById(R.id.core_dialog_negative).setVisibility(View.GONE);
            TextView positive = (TextView) dialog.findViewById(R.id.core_dialog_positive);
            positive.setText(R.string.core_widget_reward_button);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, and the callback always receives false.
                    dialog.dismiss();
                    if (callBackChecked != null) {
                        callBackChecked.callBackCheckedResult(false);
                    }
                }
            });
            return dialog;
        }

        private CustomDialog newDialog() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.core_widget_custom_dialog);
            // The same flag governs both back-key and outside-touch closing.
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(canCancel);
            return dialog;
        }

        private void setButton(final CustomDialog dialog, int id, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            TextView button = (TextView) dialog.findViewById(id);
            // A null text hides the button entirely, which is how an unset positive or negative
            // button disappears.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, closing is left to it, so a listener that does not
                    // dismiss keeps the dialog open. Without a listener, a tap just dismisses.
                    if (listener != null) {
                        // which is the DialogInterface button constant, so a shared listener can
                        // tell positive from negative as it would with a platform dialog.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
