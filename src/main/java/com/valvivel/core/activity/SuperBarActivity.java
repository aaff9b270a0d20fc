/*
 * Puts the status-wrapped content inside a title-bar layout and exposes the bar view as headerBar
 * for subclasses to configure.
 */
package com.valvivel.core.activity;

import android.view.View;
import android.view.ViewGroup;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.R;

/**
 * 带标题栏的Activity：setContentView时在内容上方加上标题栏，headerBar交给SetTitlebar设置标题和按钮
 */
public class SuperBarActivity<P extends SuperPresenter> extends SuperActivity<P> {

    /**
     * Set during setContentView, and null before that.
     */
    protected View headerBar;

    @Override
    View createRootView(View content) {
        View root = getLayoutInflater().inflate(R.layout.core_bar_activity, null);
        headerBar = root.findViewById(R.id.rl_titlebar);
        ((ViewGroup) root.findViewById(R.id.core_bar_content)).addView(content);
        return root;
    }
}
