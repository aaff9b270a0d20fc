/*
 * Binds PraiseMeBean records into recycler rows built from item_person_mycollected, showing the
 * sender's avatar, name, comment text and a recent-time label. Tapping the comment text opens
 * LikePersonListActivity for that record. The holder keeps the last bound bean so that the later
 * click knows which record id to send.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.person.LikePersonListActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.PraiseMeBean;
import com.valvivel.ltty.modle.net.CircleTransform;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户中心评论我的
 */
public class PersonEditMyCollectAdapter extends RecyclerAdapter<PraiseMeBean> {
    /**
     * Set once in the constructor and used by the row click to start the activity.
     */
    private Context mContext;

    public PersonEditMyCollectAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<PraiseMeBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    public interface OnViewClickListener {

    }

    /**
     * The row views are looked up once in onInitializeView and refilled on every setData call as
     * rows are recycled.
     */
    class BBSViewHolder extends BaseViewHolder<PraiseMeBean> implements View.OnClickListener {
        private ImageView my_common_icon;
        private TextView mycollected_name;
        private TextView mycollected_content;
        private TextView mycomment_time;
        private PraiseMeBean beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_mycollected);
        }

        @Override
        public void onInitializeView() {
            my_common_icon = (ImageView) findViewById(R.id.my_common_icon);
            mycollected_name = (TextView) findViewById(R.id.mycollected_name);
            mycollected_content = (TextView) findViewById(R.id.mycollected_content);
            mycomment_time = (TextView) findViewById(R.id.mycomment_time);
            // Only the comment text is clickable, because onItemViewClick below does nothing.
            mycollected_content.setOnClickListener(this);
        }

        @Override
        public void setData(final PraiseMeBean bean) {
            super.setData(bean);
            // Kept for onClick, which has no other way to reach this row's bean.
            beanArticle = bean;
            // With an account present, the avatar loads through Glide as a circle, with
            // placeholder and error drawables; otherwise the default header is set directly. Both
            // branches set an image, so a recycled row does not keep an old avatar.
            if (AccountModel.getInstance().getAccount() != null) {
                Glide.with(PersonEditMyCollectAdapter.this.getContext())
                        .load(bean.userHeadImg)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(PersonEditMyCollectAdapter.this.getContext()))
                        .into(my_common_icon);
            } else {
                my_common_icon.setImageResource(R.drawable.icon_left_menuheader);
            }
            mycollected_name.setText(bean.uName);
            mycollected_content.setText(bean.commentContent);
            mycomment_time.setText(TimeTransform.getRecentlyDate(bean.createTime));

        }

        @Override
        public void onItemViewClick(PraiseMeBean object) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mycollected_content:
                    // An empty list is sent under "praise_bean", so the record is identified only
                    // by its id under "selectByPraise".
                    ArrayList list = new ArrayList();
                    Intent intent = new Intent(mContext, LikePersonListActivity.class);
                    intent.putExtra("praise_bean", (Serializable) list);
                    intent.putExtra("selectByPraise", beanArticle.id);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
