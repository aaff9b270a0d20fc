/*
 * Handles two WebView events: link loads are kept in the same view, and each finished page gets a
 * script that wires image clicks to the page's imagelistener object.
 */
package com.valvivel.core.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在当前 WebView 中打开；页面加载完后给每张图片加上点击事件，
 * 点击时把图片地址交给页面注册的 "imagelistener" 接口的 openImage(url)
 */
public class MWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL has been handled here, after loading it into
        // this view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // JavaScript is switched on before the javascript: URL is loaded, since that URL does not
        // run without it.
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl("javascript:(function(){"
                + "var imgs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < imgs.length; i++) {"
                + "  imgs[i].onclick = function() { window.imagelistener.openImage(this.src); };"
                + "}"
                + "})()");
    }
}
