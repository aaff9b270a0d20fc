/*
 * Wraps an Android PopupWindow whose settings are collected by the nested PopupWindowBuilder. The
 * builder writes the content view, size and the focus and outside-touch flags straight into a
 * private CustomPopWindow. create() then turns them into the real PopupWindow in one step. Focus
 * and outside touch default to true, and the size stays 0 by 0 unless size() is called. The show,
 * query and dismiss methods forward to that PopupWindow, and every instance handed out has already
 * been through build(), because the constructor is private.
 */
package com.valvivel.core.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 用 Builder 配置的 PopupWindow
 */
public class CustomPopWindow {

    private Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    /**
     * Builds the PopupWindow from the fields as they stand now; builder setters called later
     * change the fields but not this window.
     */
    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // 有背景时点外部才能关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 关闭弹窗
     */
    public void onDismiss() {
        dissmiss();
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            mCustomPopWindow.mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Each call builds a fresh PopupWindow on the same CustomPopWindow and returns that shared
         * instance.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
