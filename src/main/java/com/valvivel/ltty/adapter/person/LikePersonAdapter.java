/*
 * Shows the users who liked a post as a list, one row per user with a round avatar and the user
 * name. The adapter builds one holder per row. Each holder finds its two views once in
 * onInitializeView and then fills them from each praise entry that setData binds.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.PraiseModelsBean;
import com.valvivel.ltty.modle.net.CircleTransform;

/**
 * LikePersonAdapter
 */
public class LikePersonAdapter extends RecyclerAdapter<PraiseModelsBean> {

    public LikePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<PraiseModelsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so the list has a single row layout.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PraiseModelsBean> implements View.OnClickListener {

        private ImageView imageView;
        private TextView prais_name;

        public BBSViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.adapter_prais_list);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // The views are looked up once here and reused each time the holder is rebound to
            // another entry.
            imageView = (ImageView) findViewById(R.id.prais_img);
            prais_name = (TextView) findViewById(R.id.prais_name);
        }

        @Override
        public void setData(final PraiseModelsBean data) {
            super.setData(data);
            // Glide shows the placeholder while loading and the error drawable if the load fails,
            // and crops the result to a circle. When a recycled row is rebound, the new request
            // replaces the earlier one on the same view.
            Glide.with(LikePersonAdapter.this.getContext())
                    .load(data.userHeadImg)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(LikePersonAdapter.this.getContext()))
                    .into(imageView);
            prais_name.setText(data.userName);

        }

        @Override
        public void onItemViewClick(PraiseModelsBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
