/*
 * Binds a video row in the news detail: its title and a cover loaded from the item's image path,
 * with default and error drawables.
 */
package com.valvivel.ltty.adapter.news;

import android.content.Context;
import android.widget.ImageView;

import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class NewsDetailVideosAdapter extends CommonAdapter {
    public NewsDetailVideosAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, int position) {
        News news = (News) item;
        // Appending an empty string shows a null title as the text null instead of throwing.
        helper.setText(R.id.tv_news_title, news.title + "");
        // The cover comes from the image field, where the related-news rows use headerPic.
        String imgHttp = StrUtils.getTrueHttp(news.image, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(mContext,
                R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header,
                imgHttp,
                (ImageView) helper.getView(R.id.iv_news_img));
    }
}
