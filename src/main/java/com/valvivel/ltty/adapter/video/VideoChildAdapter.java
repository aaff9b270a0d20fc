/*
 * Binds each News item in a SuperAdapter list to one row: the header picture goes to iv_news_img,
 * and the title and play time go to two text views.
 */
package com.valvivel.ltty.adapter.video;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 视频子页面显示数据
 */
public class VideoChildAdapter extends SuperAdapter<News> {

    public VideoChildAdapter(Context context, List<News> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News item) {
        // headerPic is passed with Config.BASE_IMG_URL to StrUtils.getTrueHttp, and the result
        // goes to the image loader together with two drawable resources.
        String image = StrUtils.getTrueHttp(item.headerPic, Config.BASE_IMG_URL);
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header, image, (ImageView) holder.findViewById(R.id.iv_news_img));
        // A null title or play time is shown as an empty string, so a reused row never keeps
        // another item's text.
        holder.setText(R.id.tv_title, (item.title==null?"":item.title));
        holder.setText(R.id.tv_time, (item.videoPlayTime==null?"":item.videoPlayTime));
    }
}
