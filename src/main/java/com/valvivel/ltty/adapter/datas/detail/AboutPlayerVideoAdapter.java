/*
 * Binds each TeamVedio to a video row on a team-details screen, showing a relative time from
 * createDate, a comment-count badge and a cover image. The SuperAdapter base supplies the holder
 * and calls onBind once per position, and no state is kept between rows.
 */
package com.valvivel.ltty.adapter.datas.detail;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.TeamVedio;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * team details  对应球员相关视频
 */

public class AboutPlayerVideoAdapter extends SuperAdapter<TeamVedio> {


    public AboutPlayerVideoAdapter(Context context, List<TeamVedio> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, TeamVedio item) {

        holder.setText(R.id.item_playerV_time, TimeTransform.getRecentlyDate(item.createDate) + "");

        // A zero count hides the badge rather than showing 0. The else branch matters because a
        // reused holder would otherwise keep a badge left visible by an earlier row.
        if (item.commentsCount!= 0) {
            holder.setText(R.id.tv_headline_msgcount, item.commentsCount + "");
            holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
        }else {
          holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
        }
        ImageView iv_logo = (ImageView) holder.findViewById(R.id.item_playerV_img);
       // The image address is built by StrUtils.getTrueHttp from the item's appImage and the
       // upload base path. The two drawables cover the loading and failure states.
       String path= StrUtils.getTrueHttp(item.appImage, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, path, iv_logo);

    }



}
