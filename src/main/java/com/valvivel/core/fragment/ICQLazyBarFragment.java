/*
 * Lazy fragment that can place its status-wrapped content below a header area, filled by inflating
 * the given header layout.
 */
package com.valvivel.core.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.R;

/**
 * 懒加载Fragment，可在内容上方加一个头部布局（headerLayoutId，-1表示没有头部）
 */
public class ICQLazyBarFragment<P extends SuperPresenter> extends ICQLazyFragment<P> {

    /**
     * Any value of zero or below means no header, and -1 is the default.
     */
    private int mHeaderLayoutId = -1;

    public ICQLazyBarFragment(int layoutId) {
        this(layoutId, false);
    }

    public ICQLazyBarFragment(int layoutId, boolean useStatusPages) {
        this(layoutId, useStatusPages, -1);
    }

    public ICQLazyBarFragment(int layoutId, boolean useStatusPages, int headerLayoutId) {
        super(layoutId, useStatusPages);
        mHeaderLayoutId = headerLayoutId;
    }

    @Override
    View createRootView(LayoutInflater inflater, ViewGroup container, View content) {
        if (mHeaderLayoutId <= 0) {
            return content;
        }
        // Inflated against the container only for its layout params, without attaching it.
        View root = inflater.inflate(R.layout.core_fragment_bar, container, false);
        // attachToRoot is true, so the header is added straight into the header container.
        inflater.inflate(mHeaderLayoutId, (ViewGroup) root.findViewById(R.id.core_fragment_header), true);
        ((ViewGroup) root.findViewById(R.id.core_fragment_content)).addView(content);
        return root;
    }
}
