/*
 * Wraps an AlertDialog built from a fluent Builder that holds a title, a message, a cancelable
 * flag and up to two buttons. The Builder only stores values. create assembles the platform
 * AlertDialog.Builder and hands the result to the private constructor, so instances come only from
 * create. show and dismiss forward to the wrapped dialog.
 */
package com.valvivel.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、内容加确定/取消两个按钮的提示框
 */
public class MaterialDialog {

    private AlertDialog mDialog;

    private MaterialDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mContent;
        /**
         * Defaults to true, so the back key and outside taps close the dialog unless
         * setCancelable(false) is called.
         */
        private boolean mCancelable = true;
        private String mPositiveText;
        private String mPassiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mPassiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            mPositiveText = positiveText;
            return this;
        }

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        /**
         * 取消按钮文字
         */
        public Builder setPassiveText(String passiveText) {
            mPassiveText = passiveText;
            return this;
        }

        public Builder setOnPassiveClickListener(DialogInterface.OnClickListener listener) {
            mPassiveListener = listener;
            return this;
        }

        public MaterialDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setMessage(mContent)
                    .setCancelable(mCancelable);
            // A button is added only when its text was set. A listener set without text is
            // dropped, while text with a null listener still shows a button, which AlertDialog
            // dismisses on tap.
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, mPositiveListener);
            }
            // The cancel button text maps to the platform negative button slot.
            if (mPassiveText != null) {
                builder.setNegativeButton(mPassiveText, mPassiveListener);
            }
            return new MaterialDialog(builder.create());
        }
    }
}
