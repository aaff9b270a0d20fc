/*
 * Shows the signed-in user's comments as list rows. Each row has the account avatar and nickname,
 * relative time, comment text, like count, up to three liker avatars, and a preview with the title
 * and image of the commented item. Each holder sets up its nested horizontal avatar list once.
 * setData stores the bound comment and fills the views from it and from the AccountModel
 * singleton. onClick reads the stored comment to open either the commented item, chosen by
 * commentType, or the full liker list.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.person.LikePersonListActivity;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.MyComments;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PersonEditCommentAdapter
 */
public class PersonEditCommentAdapter extends RecyclerAdapter<MyComments> {
    /**
     * Used for starting activities and for the nested avatar adapter; the same context also goes
     * to the base adapter.
     */
    private Context mContext;


    public PersonEditCommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MyComments> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<MyComments> implements View.OnClickListener {

        private ImageView my_common_icon;
        private ImageView mycomment_news_icon;
        private TextView mycommon_name;
        private TextView tvPersonMycommentTime;
        private TextView mycomment_news_title;
        private TextView tvPersonMycommentContent;
        private TextView tvPersonMycommentLike;
        private PraisAvatarAdapter praisAvatarAdapter;
        private LinearLayout lin_item;
        private TextView mycomment_nolike;
        private LinearLayout mycomment_lin_haslike;
        private RecyclerView mycomment_recy_haslike;
        private TextView mycomment_text_haslike;
        /**
         * Replaced on every setData so both click targets use the comment the row currently shows.
         */
        private MyComments beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_mycomment);
        }

        @Override
        public void onInitializeView() {

            mycommon_name = (TextView) findViewById(R.id.mycommon_name);
            my_common_icon = (ImageView) findViewById(R.id.my_common_icon);
            tvPersonMycommentTime = (TextView) findViewById(R.id.tv_person_mycomment_time);
            mycomment_news_title = (TextView) findViewById(R.id.mycomment_news_title);
            tvPersonMycommentContent = (TextView) findViewById(R.id.tv_person_mycomment_content);
            mycomment_news_icon = (ImageView) findViewById(R.id.mycomment_news_icon);
            mycomment_nolike = (TextView) findViewById(R.id.mycomment_nolike);
            mycomment_lin_haslike = (LinearLayout) findViewById(R.id.mycomment_lin_haslike);
            mycomment_recy_haslike = (RecyclerView) findViewById(R.id.mycomment_recy_haslike);
            mycomment_text_haslike = (TextView) findViewById(R.id.mycomment_text_haslike);
            tvPersonMycommentLike = (TextView) findViewById(R.id.tv_person_mycomment_like);
            lin_item = (LinearLayout) findViewById(R.id.lin_item);
            // Each holder gets its own avatar adapter and horizontal layout manager, created once
            // per holder rather than per bind.
            praisAvatarAdapter = new PraisAvatarAdapter(mContext);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mycomment_recy_haslike.setLayoutManager(manager);
            mycomment_recy_haslike.setAdapter(praisAvatarAdapter);

            // The item area and the like summary share this holder's onClick, which separates them
            // by view id.
            lin_item.setOnClickListener(this);
            mycomment_lin_haslike.setOnClickListener(this);

        }

        @Override
        public void setData(MyComments bean) {
            super.setData(bean);
            beanArticle = bean;
            // The account is read on every bind; with no account the default icon is set directly
            // and the name is left empty.
            Account account = AccountModel.getInstance().getAccount();
            if (account != null) {
                Glide.with(PersonEditCommentAdapter.this.getContext())
                        .load(account.headerPic)
                        .error(R.drawable.ic_error_index_header)
                        .placeholder(R.drawable.icon_left_menuheader)
                        .transform(new CircleTransform(PersonEditCommentAdapter.this.getContext()))
                        .into(my_common_icon);
            } else {
                my_common_icon.setImageResource(R.drawable.icon_left_menuheader);
            }

            mycommon_name.setText(account == null ? "" : account.nickName);
            tvPersonMycommentTime.setText(TimeTransform.getRecentlyDate(bean.createTime));
            // A null comment shows "无内容", while an empty string shows a blank line.
            tvPersonMycommentContent.setText(bean.commentContent == null ? "无内容" : bean.commentContent);
            // Joining with an empty string makes the int into text instead of a string resource id
            // for setText.
            tvPersonMycommentLike.setText("" + bean.praiseNum);
            // Zero likes shows the "no likes" text and hides the strip; a count such as 3 shows
            // the strip labelled "3人赞过".
            if (bean.praiseNum == 0) {
                mycomment_nolike.setVisibility(View.VISIBLE);
                mycomment_lin_haslike.setVisibility(View.GONE);
            } else {
                mycomment_nolike.setVisibility(View.GONE);
                mycomment_lin_haslike.setVisibility(View.VISIBLE);
                mycomment_text_haslike.setText(bean.praiseNum + "人赞过");
            }

            // The title is set only when present, so a recycled row can keep the title from an
            // earlier item.
            if (bean.typeViewModels != null && !TextUtils.isEmpty(bean.typeViewModels.title)) {
                mycomment_news_title.setText(bean.typeViewModels.title);
            }

            // Cancelling any pending Glide load on the recycled view before setting the default
            // stops an earlier row's image from landing here later.
            Glide.clear(mycomment_news_icon);
            mycomment_news_icon.setImageResource(R.drawable.ic_news_item_default);
            // 多张图片以逗号分隔时取逗号之后的地址
            if (bean.typeViewModels != null && !TextUtils.isEmpty(bean.typeViewModels.images) && bean.typeViewModels.images.contains(",")) {
                // The url is only tested for presence here; its value is not used in this branch.
                if (bean.typeViewModels != null && !TextUtils.isEmpty(bean.typeViewModels.url)) {

                    String contentImageurl = bean.typeViewModels.images.substring(bean.typeViewModels.images.indexOf(",") + 1);
                    JLog.i("=======新闻的图片地址======" + contentImageurl);
                    // The chosen path and the upload base go to StrUtils.getTrueHttp, and its
                    // result is loaded with the default drawable while loading and the error
                    // drawable on failure.
                    String trueHttp = StrUtils.getTrueHttp(contentImageurl, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                    ShowImageUtils.showImageViewScaleType(PersonEditCommentAdapter.this.getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, trueHttp, mycomment_news_icon);
                }

            } else if (bean.typeViewModels != null && !TextUtils.isEmpty(bean.typeViewModels.images)) {
                String trueHttp = StrUtils.getTrueHttp(bean.typeViewModels.images, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageViewScaleType(PersonEditCommentAdapter.this.getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, trueHttp, mycomment_news_icon);

            }

            if (bean.praiseModels != null) {
                // The nested list is emptied first so a recycled row does not keep or add to the
                // previous comment's avatars.
                praisAvatarAdapter.clear();
                // 最多显示前三个点赞头像
                List list = new ArrayList<>();
                // i takes at most 0, 1 and 2, so four likers show three avatars and one liker
                // shows one.
                for (int i = 0; i < bean.praiseModels.size() && i <= 2; i++) {
                    list.add(bean.praiseModels.get(i));
                }
                praisAvatarAdapter.addAll(list);
            }
        }

        @Override
        public void onItemViewClick(MyComments object) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_item:
                    // Here 1 opens the forum web view, 2 the news web view and 3 the video screen,
                    // each only when typeViewModels is present. The target id is
                    // typeViewModels.id, and any other commentType opens nothing.
                    if (beanArticle.commentType == 1) {
                        if (beanArticle.typeViewModels != null) {
                            Intent intentto = new Intent();
                            intentto.putExtra("nId", beanArticle.typeViewModels.id);
                            intentto.setClass(PersonEditCommentAdapter.this.getContext(), WebViewForumDetailActivity.class);
                            mContext.startActivity(intentto);
                        }

                    } else if (beanArticle.commentType == 2) {
                        if (beanArticle.typeViewModels != null) {
                            Intent intentto = new Intent();
                            intentto.putExtra("nId", beanArticle.typeViewModels.id);
                            intentto.setClass(mContext, WebViewNewsDetailActivity.class);
                            mContext.startActivity(intentto);
                        }
                    } else if (beanArticle.commentType == 3) {
                        if (beanArticle.typeViewModels != null) {
                            Intent mIntent = new Intent(mContext, VideoDetailsActivity.class);
                            mIntent.putExtra("video_id", beanArticle.typeViewModels.id);
                            mContext.startActivity(mIntent);
                        }
                    }
                    break;
                case R.id.mycomment_lin_haslike:
                    /**
                     * 查看更多
                     */
                    Intent intent = new Intent(mContext, LikePersonListActivity.class);
                    // The whole praise list goes to the liker screen, not only the three shown;
                    // the cast requires the list object to be Serializable at runtime.
                    intent.putExtra("praise_bean", (Serializable) beanArticle.praiseModels);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    public interface OnViewClickListener {
    }
}
