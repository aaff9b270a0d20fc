/*
 * Binds one forum plate row per item, styled by the item's isSelect flag. A selected row gets a
 * white background, a visible indicator line and the primary text colour; the others get a grey
 * background, a hidden line and a secondary text colour. Moving the highlight means updating these
 * flags and rebinding.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.forum.ForumPlate;

import java.util.List;

public class ForumPlateAdapter extends SuperAdapter<ForumPlate.ResultBean> {

    public ForumPlateAdapter(Context context, List<ForumPlate.ResultBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumPlate.ResultBean item) {
        TextView tvForumPlate = (TextView) holder.findViewById(R.id.tvForumPlate);
        View viewLine = holder.findViewById(R.id.viewLine);
        View llBackground = holder.findViewById(R.id.llBackground);
        // A blank name sets empty text, so a recycled row does not keep the previous plate's name.
        if (StringUtils.isNotBlank(item.getCollocationName())) {
            tvForumPlate.setText(item.getCollocationName());
        } else {
            tvForumPlate.setText("");
        }

        // Both branches set background, line and text colour together, so a reused view never
        // mixes the two styles.
        if (item.isSelect()) {
            llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            viewLine.setVisibility(View.VISIBLE);
            tvForumPlate.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_color_f6f6));
            viewLine.setVisibility(View.GONE);
            tvForumPlate.setTextColor(ContextCompat.getColor(getContext(), R.color.person_info));
        }
    }
}
