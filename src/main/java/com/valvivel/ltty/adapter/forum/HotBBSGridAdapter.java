/*
 * Binds one followed-project cell: the project name, with null shown as empty text, and a logo. A
 * teamId of -1 marks a special cell that shows the local forum_myatt_toadd drawable. Every other
 * cell loads projectIcon after StrUtils.getTrueHttp resolves it against the upload base, with head
 * and error drawables as placeholders.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class HotBBSGridAdapter extends SuperAdapter<ForumTypeData.UserFollowProjectBean> {
    public HotBBSGridAdapter(Context context, List<ForumTypeData.UserFollowProjectBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumTypeData.UserFollowProjectBean item) {
        ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        tv_name.setText(item.projectName == null ? "" : item.projectName);
        // The URL is resolved even for the -1 cell, where it goes unused.
        String teamlogo = StrUtils.getTrueHttp(item.projectIcon, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        // The -1 teamId is the only sign that picks the local add drawable over a remote logo.
        if (item.teamId == -1){
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_error_index_header, R.drawable.forum_myatt_toadd, iv_logo);
        }else {
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_error_index_header, teamlogo, iv_logo);
        }
    }
}
