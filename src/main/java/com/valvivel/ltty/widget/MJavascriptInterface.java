/*
 * Object exposed to page script: openImage starts PhotoBrowserActivity with the whole list of
 * image addresses under imageUrls and the tapped one under curImageUrl.
 */
package com.valvivel.ltty.widget;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valvivel.ltty.activity.news.PhotoBrowserActivity;

/**
 * 正文图片点击（页面调用 imagelistener.openImage），打开图片浏览
 */
public class MJavascriptInterface {
    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Only methods with this annotation can be called from script, and the WebView calls them on a
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", img);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
