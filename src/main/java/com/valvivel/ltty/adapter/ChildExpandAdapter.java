/*
 * Fills one team-forum row in a list of teams. onBind loads the team logo into the row's
 * ImageView, with a placeholder and an error drawable. It then writes the team name and three
 * counters: topics, followers and replies. A null field is shown as an empty name or as a "0"
 * count.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 自定义双重ListView加载所选球队论坛（论坛列表详情适配器）
 * <p>
 */

public class ChildExpandAdapter extends SuperAdapter<Teams> {

    public ChildExpandAdapter(Context context, List<Teams> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public ChildExpandAdapter(Context context, List<Teams> items, IMulItemViewType<Teams> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {

        ImageView ivLogo = holder.getView(R.id.iv_forum_ball_logo);

        // getTrueHttp gets the stored logo value plus a fixed upload base URL, and the result is
        // the address used to load the image.
        String logoImg=StrUtils.getTrueHttp(item.teamLogo,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");

        ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header, logoImg, ivLogo);
        holder.setText(R.id.tv_forum_title, item.teamName == null ? "" : item.teamName);


        // Example: a team with theme == null shows "主题：0"; a non-null value is joined as it is,
        // through string concatenation.
        Object theme=item.theme==null?"0":item.theme;
        holder.setText(R.id.tv_forum_theme_count,"主题："+theme);

        Object attenCount=item.attenCount==null?"0":item.attenCount;
        holder.setText(R.id.tv_forum_person_count,"关注："+attenCount);

        Object replies=item.replies==null?"0":item.replies;
        holder.setText(R.id.tv_forum_replied,"回帖："+replies);
    }

}
