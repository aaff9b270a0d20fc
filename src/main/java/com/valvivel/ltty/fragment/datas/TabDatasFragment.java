/*
 * Shows a fixed web page inside the fragment and maps its load to the fragment's loading, content
 * and error states. The loadError flag is shared across the callbacks. onPageStarted clears it and
 * shows loading, while onReceivedError or a title containing "error" sets it. onPageFinished then
 * reads it to choose content or error and also stops the pull-to-refresh animations.
 */
package com.valvivel.ltty.fragment.datas;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.ltty.R;

/**
 * Description:  数据
 */

public class TabDatasFragment extends ICQLazyBarFragment {
    private WebView mWebViewData;//数据
    private MaterialRefreshLayout materialRefreshLayout;

    public TabDatasFragment() {
        super(R.layout.fragment_datas, true, R.layout.header_fragment_base);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mWebViewData = (WebView) findViewById(R.id.wv_data);
        mWebViewData.loadUrl("http://203.0.113.10:8081/yys-api/wap/index.html");
        mWebViewData.setFocusable(true);
        mWebViewData.setFocusableInTouchMode(true);
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        mWebViewData.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in this same WebView tells it the
                // navigation has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both refresh indicators are stopped on every finished page, whether the load
                // came from a pull or from a link.
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                if (!loadError) {
                    showContent();
                } else {
                    showError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset at each start so an error from an earlier page does not mark this one as
                // failed.
                loadError = false;
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only records the failure; the error view is shown later by onPageFinished.
                loadError = true;
            }

        });
        mWebViewData.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 标题含有 error 时视为加载失败
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload passes through onPageStarted and onPageFinished again, which set the
                // view state and end the refresh.
                mWebViewData.reload();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    /**
     * Package-private and false by default, so a page counts as loaded unless a callback sets it.
     */
    boolean loadError;
}
