/*
 * Shows one circular avatar per PraiseModelsBean in recycler rows built from adapter_prais_avatar.
 * Each row only loads userHeadImg through Glide, with a placeholder while it loads and an error
 * image if the load fails. Item clicks go to the base handler and nothing else.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.PraiseModelsBean;
import com.valvivel.ltty.modle.net.CircleTransform;

/**
 * 收到的赞的头像的adapter
 */
public class PraisAvatarAdapter extends RecyclerAdapter<PraiseModelsBean> {
    public PraisAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<PraiseModelsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PraiseModelsBean> implements View.OnClickListener {
        ImageView imageView;//头像
        public BBSViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.adapter_prais_avatar);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looked up once per holder; setData reuses it for every bound item.
            imageView = (ImageView) findViewById(R.id.adapter_item_prais);
        }

        @Override
        public void setData(PraiseModelsBean data) {
            super.setData(data);
            // Runs on every bind, so a recycled view gets a new request for the current item;
            // CircleTransform crops the image to a circle.
            Glide.with(PraisAvatarAdapter.this.getContext())
                    .load(data.userHeadImg)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(PraisAvatarAdapter.this.getContext()))
                    .into(imageView);
        }

        @Override
        public void onItemViewClick(PraiseModelsBean data) {
            super.onItemViewClick(data);
        }

        /**
         * Not registered as a listener on any view in this holder.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
