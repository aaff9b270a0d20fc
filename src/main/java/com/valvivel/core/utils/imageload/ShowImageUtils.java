/*
 * Thin wrappers over one shared Glide setup: the model passes through server(), placeholder and
 * error drawables are set, animations are switched off, and both source data and transformed
 * results go to the disk cache. The methods differ only in transformation: the default based on
 * the ImageView's scaleType, none at all, or CircleTransform.
 */
package com.valvivel.core.utils.imageload;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.StrUtils;

/**
 * Glide 加载图片. model 为网络地址/本地路径(String)或资源 id(Integer).
 */
public class ShowImageUtils {

    /**
     * 写死在代码里的服务器地址换到当前服务器
     */
    private static Object server(Object model) {
        // Only String models are rewritten; resource ids and any other model pass through
        // unchanged.
        return model instanceof String ? StrUtils.toServerUrl((String) model) : model;
    }

    /**
     * 按 ImageView 的 scaleType 由 Glide 裁剪
     */
    public static void showImageView(Context context, @DrawableRes int placeholderId, @DrawableRes int errorId,
                                     Object model, ImageView imageView) {
        // Glide.with ties the request to the context's lifecycle, and into cancels any earlier
        // request on the same ImageView, so reused list rows do not show stale images.
        Glide.with(context)
                .load(server(model))
                .placeholder(placeholderId)
                .error(errorId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 不做裁剪, 由 ImageView 自己的 scaleType(如 FIT_XY)缩放
     */
    public static void showImageViewScaleType(Context context, @DrawableRes int placeholderId, @DrawableRes int errorId,
                                              Object model, ImageView imageView) {
        // dontTransform skips even the default fit or crop that Glide would derive from the
        // scaleType.
        Glide.with(context)
                .load(server(model))
                .placeholder(placeholderId)
                .error(errorId)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 裁成圆形(头像)
     */
    public static void showImageViewToCircle(Context context, @DrawableRes int placeholderId, @DrawableRes int errorId,
                                             Object model, ImageView imageView) {
        // The given transform replaces the default scaleType-based one.
        Glide.with(context)
                .load(server(model))
                .placeholder(placeholderId)
                .error(errorId)
                .dontAnimate()
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
