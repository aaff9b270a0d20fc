/*
 * Binds the followed-teams grid, where each Teams item shows its name, a logo and a text color
 * that marks whether it is checked. The logo comes either from a bundled drawable or from the team
 * photo address built by StrUtils.getTrueHttp. The count view is never shown.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class IndexAttenGridAdapter extends SuperAdapter<Teams> {

    public IndexAttenGridAdapter(Context context, List<Teams> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final Teams item) {
        final ImageView logoView = (ImageView) holder.findViewById(R.id.iv_logo);
        final TextView nameView = (TextView) holder.findViewById(R.id.tv_name);
        final TextView attenView = (TextView) holder.findViewById(R.id.tv_attenpop);
        LinearLayout layout = (LinearLayout) holder.findViewById(R.id.ll_content);
        // A null team name is written as empty text.
        nameView.setText(item.teamName == null ? "" : item.teamName);
        String trueHttp = StrUtils.getTrueHttp(item.teamPhoto,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        // A tId of -1 gets the bundled forum_myatt_toadd drawable instead of the team photo; every
        // other id loads trueHttp with the same two fallback drawables.
        if (item.tId == -1) {
            ShowImageUtils.showImageView(getContext(),
                    R.drawable.ic_toolbar_head,
                    R.drawable.ic_error_index_header,
                    R.drawable.forum_myatt_toadd,
                    logoView);
        } else {
            ShowImageUtils.showImageView(getContext(),
                    R.drawable.ic_toolbar_head,
                    R.drawable.ic_error_index_header,
                    trueHttp,
                    logoView);
        }
        // The count view is hidden on every bind, whatever the item holds.
        attenView.setVisibility(View.GONE);
        // The name color is set on both branches, so a reused cell never keeps the checked color
        // of the team it showed before.
        if (item.isChected) {
            nameView.setTextColor(getContext().getResources().getColor(R.color.att_checked_color));
        } else {
            nameView.setTextColor(getContext().getResources().getColor(R.color.att_default_color));
        }
    }
}
