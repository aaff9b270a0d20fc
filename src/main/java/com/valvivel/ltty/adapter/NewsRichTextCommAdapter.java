/*
 * Fills one row of a news list from a News item. onBind loads the header picture, then shows or
 * hides the video, advert and pinned markers. It sets the title and a relative time from
 * TimeTransform, and shows the comment count only when it is above zero. isVideo is fixed per
 * adapter, so the play marker is on for every row or for none.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 资讯富文本列表适配器
 * <p>
 */
public class NewsRichTextCommAdapter extends SuperAdapter<News> {

    //是否显示视屏标记
    boolean isVideo = false;

    /**
     * The Boolean is stored in a primitive field, so one value covers all rows for the adapter's
     * life.
     */
    public NewsRichTextCommAdapter(Context context, List<News> items, @LayoutRes int layoutResId, Boolean isVideo) {
        super(context, items, layoutResId);
        this.isVideo = isVideo;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News itemNew) {


        // These views are looked up on each bind; every marker is set to VISIBLE or GONE in both
        // branches so a recycled row never keeps another item's marker.
        ImageView iv_play = (ImageView) holder.findViewById(R.id.iv_news_img_play);
        TextView tv_advert = (TextView) holder.findViewById(R.id.tv_news_advert);
        TextView tv_istop = (TextView) holder.findViewById(R.id.tv_news_istop);
        TextView tv_comment = (TextView) holder.findViewById(R.id.tv_news_comment);

        //设置图片
        String headerImg = StrUtils.getTrueHttp(itemNew.headerPic, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        // The header picture falls back to the default drawable while loading and to the error
        // drawable on failure.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, headerImg, (ImageView) holder.findViewById(R.id.iv_news_img));


        //显示视屏标记
        if (isVideo)
            iv_play.setVisibility(View.VISIBLE);
        else
            iv_play.setVisibility(View.GONE);

        //显示广告标记
        if (itemNew.isAdvert)
            tv_advert.setVisibility(View.VISIBLE);
        else
            tv_advert.setVisibility(View.GONE);

        //显示置顶标记
        if (itemNew.isTop)
            tv_istop.setVisibility(View.VISIBLE);
        else
            tv_istop.setVisibility(View.GONE);

        //设置文章标题
        String title = itemNew.title == null ? "" : itemNew.title;
        // A null title becomes an empty string, so the row's title is cleared rather than left
        // from an earlier item.
        holder.setText(R.id.tv_news_title, title);

        //设置文章时间
        holder.setText(R.id.tv_news_time, "" + TimeTransform.getRecentlyDate(itemNew.dateTime));


        //设置评论数
        if (itemNew.comment > 0) {
            // Prepending "" makes the count a String; passing an int to TextView.setText would be
            // read as a string resource id.
            tv_comment.setText("" + itemNew.comment);
            tv_comment.setVisibility(View.VISIBLE);
        } else {
            // Zero or a negative count hides the comment label entirely.
            tv_comment.setVisibility(View.GONE);
        }

    }

}
