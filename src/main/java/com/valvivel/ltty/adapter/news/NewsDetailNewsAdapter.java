/*
 * Binds a related-news row: the title, with null shown as empty, an advert tag shown only when
 * isAdvert is true, and a header picture loaded through ShowImageUtils with default and error
 * drawables.
 */
package com.valvivel.ltty.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class NewsDetailNewsAdapter extends CommonAdapter {
    public NewsDetailNewsAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, int position) {
        News news = (News) item;
        helper.setText(R.id.tv_news_title, news.title == null ? "" : news.title);
        // A null isAdvert counts as not an advert; the null test runs first, so the unboxing never
        // sees null.
        if (news.isAdvert == null||!news.isAdvert) {
            helper.getView(R.id.tv_news_type).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_news_type).setVisibility(View.VISIBLE);
        }
        // The header picture path is combined with the upload base URL by StrUtils.getTrueHttp
        // before loading.
        String imgHttp = StrUtils.getTrueHttp(news.headerPic, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(mContext,
                R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header,
                imgHttp,
                (ImageView) helper.getView(R.id.iv_news_img));
    }
}
