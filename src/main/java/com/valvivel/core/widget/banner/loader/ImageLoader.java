package com.valvivel.core.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式，由使用者决定怎样把 path 显示到 imageView 上
 */
public interface ImageLoader {
    /**
     * Called every time a page is created, so a page that is destroyed and recreated loads the
     * same path again.
     */
    void displayImage(Context context, Object path, ImageView imageView);
}
