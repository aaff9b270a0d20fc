/*
 * Row helper that inflates an item layout once, stores itself in the root view's tag, and caches
 * child views by id so later lookups skip findViewById. get() decides whether to create a new
 * holder or reuse one.
 */
package com.valvivel.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView 条目的 ViewHolder, 保存在 convertView 的 tag 中并缓存子 View.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() recovers this holder when the list hands the row back for reuse, so
        // any convertView passed in must have been created here.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时创建新的 ViewHolder, 否则复用它的.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id is cached as null as well, so it is searched again on the next call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Throws ClassCastException if the view with that id is not a TextView.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
