/*
 * Binds recommended topics into SuperAdapter rows, showing each project's name and icon, plus a
 * check mark when the item is checked. The caller's layoutResId must contain every id looked up in
 * onBind.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.RecommendTopicBean;

import java.util.List;

public class RecommendAttentionAdapter extends SuperAdapter<RecommendTopicBean> {
    private List<RecommendTopicBean> items;

    /**
     * The same list is passed to the base adapter and also kept in items.
     */
    public RecommendAttentionAdapter(Context context, List<RecommendTopicBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewtype, final int layoutposition, final RecommendTopicBean item) {
        final RelativeLayout rela_recommend = (RelativeLayout) holder.findViewById(R.id.rela_recommend);
        ImageView chooseBtn = (ImageView) holder.findViewById(R.id.chooseBtn);
        ImageView itemImg = (ImageView) holder.findViewById(R.id.teamLogo);
        TextView itemText = (TextView) holder.findViewById(R.id.team_name);
        // The name is set only when projectName is non-null.
        if (item.projectName != null) {
            itemText.setText(item.projectName + "");
        }
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header,
                item.projectIcon, itemImg);
        // INVISIBLE rather than GONE keeps the check mark's space, so a row has the same layout
        // whether or not it is chosen.
        if (item.isChecked()) {
            chooseBtn.setVisibility(View.VISIBLE);
        } else {
            chooseBtn.setVisibility(View.INVISIBLE);
        }
    }
}
