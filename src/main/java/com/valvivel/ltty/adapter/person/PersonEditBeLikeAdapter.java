/*
 * Shows replies as list rows, each with the replier's avatar, name and relative time, the user's
 * own comment, the reply text and the title of the item replied on. setData stores the bound reply
 * and switches between a forum block and a news-or-video block according to replyType. onClick
 * reads the stored reply and opens the matching detail screen.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.bean.forum.MyReplyActicle;
import com.valvivel.ltty.modle.net.CircleTransform;

/**
 * PersonEditBeLikeAdapter
 */
public class PersonEditBeLikeAdapter extends RecyclerAdapter<MyReplyActicle> {
    private Context mContext;


    public PersonEditBeLikeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MyReplyActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<MyReplyActicle> implements View.OnClickListener {

        ImageView tvPersonIcon;
        TextView tvPersonName;
        TextView tvPersonTime;
        TextView tvTitle;
        TextView otherPeopleReply;
        TextView myComment;
        TextView contentRef;
        RelativeLayout forum;
        LinearLayout other;
        LinearLayout goOther;

        /**
         * Replaced on each bind so onClick opens the item of the row as it is currently shown.
         */
        private MyReplyActicle beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_mybelike);
        }

        @Override
        public void onInitializeView() {
            tvPersonIcon = (ImageView) findViewById(R.id.my_common_icon);
            tvPersonName = (TextView) findViewById(R.id.mycommon_name);
            tvPersonTime = (TextView) findViewById(R.id.tv_person_mycomment_time);

            tvTitle = (TextView) findViewById(R.id.postTitle);
            otherPeopleReply = (TextView) findViewById(R.id.tv_otherpeople_replyme);
            myComment = (TextView) findViewById(R.id.mycomment);

            contentRef = (TextView) findViewById(R.id.content_ref);
            forum = (RelativeLayout) findViewById(R.id.forum);
            other = (LinearLayout) findViewById(R.id.new_or_video);
            goOther = (LinearLayout) findViewById(R.id.lin_item);

            // Only the lin_item container gets the listener, and onClick acts only on that id.
            goOther.setOnClickListener(this);


        }

        @Override
        public void setData(MyReplyActicle bean) {
            super.setData(bean);
            beanArticle = bean;
            // The avatar comes from the reply's own headerImg, cropped to a circle, with the same
            // placeholder and error drawables as the other person adapters.
            Glide.with(PersonEditBeLikeAdapter.this.getContext())
                    .load(bean.headerImg)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(PersonEditBeLikeAdapter.this.getContext()))
                    .into(tvPersonIcon);

            tvPersonName.setText(bean.userName);
            tvPersonTime.setText(TimeTransform.getRecentlyDate(bean.createTime));

            myComment.setText(bean.commentContent);
            otherPeopleReply.setText(bean.replyContent);

            // 1、2 为论坛帖子，其余为新闻或视频
            if (bean.replyType == 2 || bean.replyType == 1) {
                tvTitle.setText(bean.postTitle);
                forum.setVisibility(View.VISIBLE);
                other.setVisibility(View.GONE);

            } else {
                contentRef.setText(bean.postTitle);
                forum.setVisibility(View.GONE);
                other.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onItemViewClick(MyReplyActicle object) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.lin_item:
                    // Routing uses the same numbers as setData: 1 or 2 opens the forum web view, 3
                    // the news web view and 4 the video screen. Any other type, such as 0 or 5,
                    // opens nothing.
                    if ((beanArticle.replyType == 1) || (beanArticle.replyType == 2)) {
                        Intent intentto = new Intent();
                        // Every target receives the same postId: the two web views read it as
                        // "nId", and the video screen reads it as "video_id".
                        intentto.putExtra("nId", beanArticle.postId);
                        intentto.setClass(PersonEditBeLikeAdapter.this.getContext(), WebViewForumDetailActivity.class);
                        mContext.startActivity(intentto);


                    } else if (beanArticle.replyType == 3) {
                        Intent intentto = new Intent();
                        intentto.putExtra("nId", beanArticle.postId);
                        intentto.setClass(mContext, WebViewNewsDetailActivity.class);
                        mContext.startActivity(intentto);
                    } else if (beanArticle.replyType == 4) {
                        Intent mIntent = new Intent(mContext, VideoDetailsActivity.class);
                        mIntent.putExtra("video_id", beanArticle.postId);
                        mContext.startActivity(mIntent);
                    }
                    break;

            }
        }
    }

}
