/*
 * Shows post rows with the signed-in account's avatar, the author name, relative time, title,
 * forum name, comment and like counts, and up to three liker avatars in a nested horizontal list.
 * Each holder creates its nested avatar adapter once in onInitializeView. setData stores the bound
 * post and fills the views. onClick reads the stored post to open either the full liker list or
 * the post's detail page. The account is read from the AccountModel singleton on every bind, so
 * after a sign-out the next bind shows the default avatar.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valvivel.ltty.activity.person.LikePersonListActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.MyPostBean;
import com.valvivel.ltty.modle.net.CircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PersonEditBeCommentAdapter
 */
public class PersonEditBeCommentAdapter extends RecyclerAdapter<MyPostBean> {


    /**
     * Kept for building intents and the nested avatar adapter; the same context is also handed to
     * the base adapter.
     */
    private Context mContext;

    public PersonEditBeCommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MyPostBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<MyPostBean> implements View.OnClickListener {

        ImageView ivPersonMycommentHeader;
        TextView mycommon_name;
        TextView mycomment_time;
        TextView mycomment_content;
        TextView comment_name;
        TextView commentNum;
        TextView comment_nolike;
        LinearLayout mycomment_lin_haslike;
        RecyclerView mycomment_recy_haslike;
        TextView mycomment_text_haslike;
        TextView tvPersonMycommentTime;
        TextView tvPersonMycommentTitle;
        TextView tvPersonMycommentContent;
        TextView tvPersonMycommentLike;
        private PraisAvatarAdapter praisAvatarAdapter;
        TextView tv_person_mycomment_like;
        private RelativeLayout rela_item;
        /**
         * Replaced on every setData, so the click handlers act on the post the row currently shows
         * and not on one from before it was recycled.
         */
        private MyPostBean beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_becomment);
        }

        @Override
        public void onInitializeView() {
            ivPersonMycommentHeader = (ImageView) findViewById(R.id.iv_person_mycomment_header);
            mycommon_name = (TextView) findViewById(R.id.mycommon_name);
            mycomment_time = (TextView) findViewById(R.id.mycomment_time);
            mycomment_content = (TextView) findViewById(R.id.mycomment_content);
            comment_name = (TextView) findViewById(R.id.comment_name);
            commentNum = (TextView) findViewById(R.id.commentNum);
            comment_nolike = (TextView) findViewById(R.id.comment_nolike);
            mycomment_lin_haslike = (LinearLayout) findViewById(R.id.mycomment_lin_haslike);
            mycomment_recy_haslike = (RecyclerView) findViewById(R.id.mycomment_recy_haslike);
            mycomment_text_haslike = (TextView) findViewById(R.id.mycomment_text_haslike);
            tv_person_mycomment_like = (TextView) findViewById(R.id.tv_person_mycomment_like);
            rela_item= (RelativeLayout) findViewById(R.id.rela_item);

            // Each holder owns its own avatar adapter and horizontal layout manager, created once
            // per holder and not once per bind.
            praisAvatarAdapter = new PraisAvatarAdapter(mContext);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mycomment_recy_haslike.setLayoutManager(manager);
            mycomment_recy_haslike.setAdapter(praisAvatarAdapter);

            // The whole row and the like summary both go to this holder's onClick, which tells
            // them apart by view id.
            rela_item.setOnClickListener(this);

            mycomment_lin_haslike.setOnClickListener(this);
        }

        @Override
        public void setData(MyPostBean bean) {
            super.setData(bean);
            beanArticle=bean;
            // The avatar is the signed-in account's picture, not a per-post image; with no account
            // the default header icon is set directly, without Glide.
            Account account = AccountModel.getInstance().getAccount();
            if (account != null) {
                Glide.with(PersonEditBeCommentAdapter.this.getContext())
                        .load(account.headerPic)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(PersonEditBeCommentAdapter.this.getContext()))
                        .into(ivPersonMycommentHeader);
            } else {
                ivPersonMycommentHeader.setImageResource(R.drawable.icon_left_menuheader);
            }
            mycommon_name.setText(bean.createUserName == null ? "" : bean.createUserName);
            mycomment_time.setText(TimeTransform.getRecentlyDate(bean.createTime));
            mycomment_content.setText(bean.title == null ? "" : bean.title);

            // The prefix stays even without a forum name, so a null projectName shows just "发表于：".
            comment_name.setText(bean.projectName == null ? "发表于：" : "发表于：" + bean.projectName);


            // Joining with an empty string turns the int counts into text; passing a bare int to
            // setText would be read as a string resource id.
            commentNum.setText("" + bean.commentNum);
            tv_person_mycomment_like.setText("" + bean.praiseNum);

            // Zero likes shows the "no likes" text and hides the liker strip. Any other count, for
            // example 5, hides that text and shows the strip labelled "5人赞过".
            if (bean.praiseNum == 0) {
                comment_nolike.setVisibility(View.VISIBLE);
                mycomment_lin_haslike.setVisibility(View.GONE);
            } else {
                comment_nolike.setVisibility(View.GONE);
                mycomment_lin_haslike.setVisibility(View.VISIBLE);
                mycomment_text_haslike.setText(bean.praiseNum + "人赞过");

            }

            if (bean.praiseModels != null) {
                // The nested list is emptied before refilling, so avatars from an earlier post do
                // not pile up in a recycled row.
                praisAvatarAdapter.clear();
                // 最多显示前三个点赞头像
                List list = new ArrayList<>();
                // i runs 0, 1, 2 at most: five likers yield the first three, and two likers yield
                // both.
                for (int i = 0; i < bean.praiseModels.size() && i <= 2; i++) {
                    list.add(bean.praiseModels.get(i));
                }
                praisAvatarAdapter.addAll(list);
            }

        }

        @Override
        public void onItemViewClick(MyPostBean object) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mycomment_lin_haslike:
                    /**
                     * 查看更多
                     */
                    Intent intent = new Intent(mContext, LikePersonListActivity.class);
                    // The full praise list is passed, not only the three avatars shown; the cast
                    // requires the list object to be Serializable at runtime.
                    intent.putExtra("praise_bean",(Serializable) beanArticle.praiseModels);
                    mContext.startActivity(intent);

                    break;
                case R.id.rela_item:

                    Intent intentto=new Intent();
                    // The post detail screen receives the post id under the "nId" key.
                    intentto.putExtra("nId",beanArticle.id);
                    intentto.setClass(PersonEditBeCommentAdapter.this.getContext(),WebViewForumDetailActivity.class);
                    mContext.startActivity(intentto);
                    break;
            }
        }
    }

    public interface OnViewClickListener {
    }
}
