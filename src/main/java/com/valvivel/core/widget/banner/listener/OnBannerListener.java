package com.valvivel.core.widget.banner.listener;

/**
 * 轮播图点击，position 为图片在 setImages/update 所给列表中的下标
 */
public interface OnBannerListener {
    /**
     * Called from the page's click handler on the UI thread, and only when a listener is set.
     */
    void OnBannerClick(int position);
}
