/*
 * Lazily shows one web page given by the "url" argument. Every navigation, both the first load and
 * each clicked link, goes through StrUtils.toServerUrl and stays in the same DWebView. The view is
 * destroyed along with the lazy view.
 */
package com.valvivel.ltty.fragment.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.ltty.R;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.DSBrage.DWebView;

/**
 * 显示一个网页（参数 "url"），链接在本页内打开
 */
public class WebViewCommonFragment extends ICQLazyFragment {
    private DWebView mWebView;

    public WebViewCommonFragment() {
        super(R.layout.fragment_webview_common, true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mWebView = (DWebView) findViewById(R.id.wv_common);
        // The client is installed before the first load so that link clicks are caught from the
        // start.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link is rewritten by toServerUrl and loaded here, and returning
                // true stops the default handling of the original URL.
                view.loadUrl(StrUtils.toServerUrl(url));
                return true;
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        // With no arguments or no "url", nothing is loaded and the empty state is shown.
        if (url == null) {
            showEmpty();
            return;
        }
        mWebView.loadUrl(StrUtils.toServerUrl(url));
        showContent();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // mWebView stays null if the lazy view was never created, so it is only destroyed when it
        // exists.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
