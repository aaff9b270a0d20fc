/*
 * Wraps a content view in a layout that also holds loading, empty and error pages, and shows
 * exactly one of the four at a time. The caller places getRoot in its own hierarchy and switches
 * pages with the show methods. The error page's click listener is supplied at construction.
 */
package com.valvivel.core.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivel.ltty.R;

/**
 * 加载/空/错误状态页：内容放进状态页布局，默认显示加载页；SuperActivity和SuperFragment共用
 */
public class StatusPages {
    private final View mRoot;
    private final View mContentPage;
    private final View mLoadingPage;
    private final View mEmptyPage;
    private final View mErrorPage;

    public StatusPages(LayoutInflater inflater, ViewGroup container, View content, View.OnClickListener onErrorClick) {
        mRoot = inflater.inflate(R.layout.core_status_pages, container, false);
        mContentPage = mRoot.findViewById(R.id.core_status_content);
        ((ViewGroup) mContentPage).addView(content);
        mLoadingPage = mRoot.findViewById(R.id.core_loading_page);
        mEmptyPage = mRoot.findViewById(R.id.core_empty_page);
        mErrorPage = mRoot.findViewById(R.id.core_error_page);
        mErrorPage.setOnClickListener(onErrorClick);
        // A new instance always starts on the loading page.
        showLoading();
    }

    public View getRoot() {
        return mRoot;
    }

    private void showPage(View page) {
        mContentPage.setVisibility(page == mContentPage ? View.VISIBLE : View.GONE);
        mLoadingPage.setVisibility(page == mLoadingPage ? View.VISIBLE : View.GONE);
        mEmptyPage.setVisibility(page == mEmptyPage ? View.VISIBLE : View.GONE);
        mErrorPage.setVisibility(page == mErrorPage ? View.VISIBLE : View.GONE);
    }

    public void showContent() {
        showPage(mContentPage);
    }

    public void showLoading() {
        showPage(mLoadingPage);
    }

    public void showEmpty() {
        showPage(mEmptyPage);
    }

    public void showError() {
        showPage(mErrorPage);
    }
}
