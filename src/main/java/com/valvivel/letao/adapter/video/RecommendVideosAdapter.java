/*
 * Binds recommended Video items to list rows, loading each item's image and showing its title and
 * video time.
 */
package com.valvivel.letao.adapter.video;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * Describe: 视频首页 推荐视频适配器
 */
public class RecommendVideosAdapter extends SuperAdapter<Video> {

    public RecommendVideosAdapter(Context context, List<Video> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Video item) {

        // appImage goes through StrUtils.getTrueHttp together with a fixed upload-folder prefix to
        // form the URL passed to the image loader.
        String ivUrl = StrUtils.getTrueHttp(item.appImage,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(
                getContext(), R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header,
                ivUrl, (ImageView) holder.findViewById(R.id.iv_news_img));

        holder.setText(R.id.tv_title, (item.title == null ? "" : item.title));
        // A null title shows as empty and a null videoTime as 0, and intValue drops any fraction
        // before the number is shown as text.
        holder.setText(R.id.tv_time,  (item.videoTime == null ? 0 : item.videoTime.intValue()) + "");
    }
}
