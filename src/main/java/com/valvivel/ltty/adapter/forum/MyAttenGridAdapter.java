/*
 * Binds a cell in the followed-projects strip that ForumTypeItemAdapter builds for view type 2.
 * The cell shows the project name cut by StringUtils.subStringByLength to a length of 4, and a
 * round logo. A teamId of -1 shows the local forum_myatt_toadd drawable; every other cell loads
 * projectIcon resolved through StrUtils.getTrueHttp against the upload base.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.utils.StrUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的关注
 */
public class MyAttenGridAdapter extends SuperAdapter<ForumTypeData.UserFollowProjectBean> {

    public MyAttenGridAdapter(Context context, List<ForumTypeData.UserFollowProjectBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumTypeData.UserFollowProjectBean item) {
        CircleImageView iv_logo = (CircleImageView) holder.findViewById(R.id.iv_logo);
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        // Names are cut to a length of 4 by StringUtils.subStringByLength so they fit under the
        // round icon.
        tv_name.setText(StringUtils.subStringByLength(item.projectName,4));
        String teamlogo = StrUtils.getTrueHttp(item.projectIcon, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        // teamId -1 marks the add cell, which skips the remote icon for the local add drawable.
        if (item.teamId == -1){
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_error_index_header, R.drawable.forum_myatt_toadd, iv_logo);
        }else {
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_error_index_header, teamlogo, iv_logo);
        }
    }
}
