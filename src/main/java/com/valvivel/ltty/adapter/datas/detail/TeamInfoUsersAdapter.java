/*
 * Binds TeamPlayer rows, using either one layout or per-type layouts chosen by an
 * IMulItemViewType, and shows a name, a subtitle and a circular photo. Unlike the child grid
 * adapter in TeamInfoPlayersAdapter, it shows an empty string for a null name or shirt number
 * instead of concatenating the null.
 */
package com.valvivel.ltty.adapter.datas.detail;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class TeamInfoUsersAdapter extends SuperAdapter<TeamPlayer> {

    public TeamInfoUsersAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public TeamInfoUsersAdapter(Context context, List<TeamPlayer> items, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, items, mulItemViewType);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TeamPlayer item) {


        holder.setText(R.id.tv_title, item.name == null ? "" : item.name + "");

        // Same rule as the roster grid: the shirt number appears only when isCoach is Boolean
        // false, and a null or true flag falls back to the position text.
        if (item.isCoach != null && !item.isCoach) {
            holder.setText(R.id.tv_subtile, item.clubShirtNo == null ? "" : item.clubShirtNo + "");
        } else {
            holder.setText(R.id.tv_subtile, item.position + "");
        }

        ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
        // The photo path comes from StrUtils.getTrueHttp with the upload base. The head drawable
        // stands in while loading and on failure.
        String path = StrUtils.getTrueHttp(item.photo, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, path, iv_logo);

    }


}
