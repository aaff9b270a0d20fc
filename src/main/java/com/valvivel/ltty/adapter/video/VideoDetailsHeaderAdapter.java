/*
 * Binds each Video item to a row: the app image goes to iv_news_img, the title to tv_title and the
 * formatted duration to tv_time.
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
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 视频详情头部显示数据
 */
public class VideoDetailsHeaderAdapter extends SuperAdapter<Video> {

    public VideoDetailsHeaderAdapter(Context context, List<Video> news, @LayoutRes int layoutResId) {
        super(context, news, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Video item) {
        String image = StrUtils.getTrueHttp(item.appImage, Config.BASE_IMG_URL);
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header, image, (ImageView) holder.findViewById(R.id.iv_news_img));
        holder.setText(R.id.tv_title, (item.title==null?"":item.title));
        // videoTime is divided by 1000 and rounded up before formatting, so 61500 becomes 61.5 and
        // then 62, while 1000 stays 1; a null videoTime counts as 0.
        holder.setText(R.id.tv_time, ""+StrUtils.secToTime((int)Math.ceil(((item.videoTime==null?0:item.videoTime.intValue()))/1000f))+"");
    }
}
