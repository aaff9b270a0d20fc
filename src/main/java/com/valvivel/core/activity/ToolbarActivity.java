/*
 * Reuses a Toolbar found anywhere in the content view, or wraps the content in a layout that
 * supplies one. It then installs that toolbar as the support action bar unless one already exists.
 * setToolbarHomeBack shows the up arrow and makes it act like the back key.
 */
package com.valvivel.core.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.R;

/**
 * 带Toolbar的Activity：布局里有Toolbar时用它，没有时在内容上方加一个；Toolbar作为ActionBar
 */
public class ToolbarActivity<P extends SuperPresenter> extends SuperActivity<P> {

    private Toolbar mToolbar;

    @Override
    View createRootView(View content) {
        // Depth-first search, so the first Toolbar in child order wins.
        mToolbar = findToolbar(content);
        View root = content;
        if (mToolbar == null) {
            root = getLayoutInflater().inflate(R.layout.core_toolbar_activity, null);
            mToolbar = (Toolbar) root.findViewById(R.id.core_toolbar);
            ((ViewGroup) root.findViewById(R.id.core_toolbar_content)).addView(content);
        }
        // Only the first install counts. On a later setContentView, or when the theme already
        // supplies an action bar, mToolbar is updated but is not made the action bar.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        return root;
    }

    private Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 是否显示返回键，点击返回键关闭页面
     */
    public void setToolbarHomeBack(boolean homeBack) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeBack);
        }
        // The listener is only set when enabling. Passing false hides the arrow but leaves an
        // earlier listener on the toolbar.
        if (homeBack && mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
