/*
 * Binds TVChannel items into rows of the live TV list, with either a single row layout or a
 * multi-view-type setup chosen by the constructor. Each row shows the channel name and a logo.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.TVChannel;

import java.util.List;

/**
 * App 电视直播列表
 **/
public class TVListAdapter extends SuperAdapter<TVChannel> {

    public TVListAdapter(Context context, List<TVChannel> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public TVListAdapter(Context context, List<TVChannel> items, IMulItemViewType<TVChannel> mulItemViewType) {
        // The mulItemViewType setup lets rows use more than one layout, but onBind treats every
        // row the same way.
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TVChannel item) {
        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        //图片资源
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header, R.drawable.ic_tv_listlogo, iv_logo);
        // A null channel name is shown as empty text, so a recycled row does not keep an older
        // name.
        holder.setText(R.id.tv_name, item.channelName == null ? "" : item.channelName);
    }

}
