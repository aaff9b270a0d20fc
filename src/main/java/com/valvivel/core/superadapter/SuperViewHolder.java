/*
 * ViewHolder that memoises child lookups per id, so repeated binds search the item's view tree
 * once per found id.
 */
package com.valvivel.core.superadapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 缓存子 View 的 ViewHolder.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so an absent id is
     * searched for again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * The id must name a TextView inside the item view; returns this so calls can be chained.
     */
    public SuperViewHolder setText(@IdRes int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }
}
