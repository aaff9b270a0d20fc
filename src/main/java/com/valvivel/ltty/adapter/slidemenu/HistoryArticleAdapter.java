/*
 * Binds a list of Article beans into recycled rows for the favourites or history screen, with one
 * adapter-wide type value picking the layout, the shown fields and the tap target. Type 2 uses a
 * forum-post layout that shows the author and forum name, while other types use an article layout
 * with a thumbnail loaded through Glide, and type 1 also shows a duration. When the edit flag is
 * on, each row shows a checkbox that writes the bean's checked field and reports the bean's index
 * and bean through OnCallBackBean. Outside edit mode, a tap opens a detail activity chosen by
 * type. setEdit only stores the flag, so checkbox visibility changes only when rows are bound
 * again.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;

/**
 * 收藏或历史记录适配器
 */
public class HistoryArticleAdapter extends RecyclerAdapter<Article> {
    private Context mContext;
    /**
     * Receives the list index and bean each time a row's checkbox changes state.
     */
    OnCallBackBean onCallBackBean;
    //0表示文章，1表示视屏
    int type = 1;
    /**
     * Boxed so it can hold null; every read checks for null first and treats null as not editing.
     */
    private Boolean isEdit = false;

    public Boolean isEdit() {
        return isEdit;
    }

    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    public HistoryArticleAdapter(Context context, boolean isEdit, OnCallBackBean onCallBackBean, int type) {
        super(context);
        this.mContext = context;
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
        this.type = type;
    }

    @Override
    public BaseViewHolder<Article> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and the layout chosen by the
        // adapter-wide type.
        return new BBSViewHolder(parent, type);
    }


    class BBSViewHolder extends BaseViewHolder<Article> implements View.OnClickListener {
        TextView tvTitle;
        TextView tvComment;
        TextView tvTime;
        ImageView headPic;
        TextView userName;
        TextView projName;
        CheckBox cbChecked;
        private Article beanArticle;

        public BBSViewHolder(ViewGroup viewGroup, int type) {
            // Type 2 inflates the forum-post layout; any other value, such as 0 or 1, inflates the
            // article layout.
            super(viewGroup, type == 2 ? R.layout.item_collection_tiezi : R.layout.item_collection_article);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
            if (type == 2) {
                // The comment-count view has a different id in each of the two layouts.
                tvComment = (TextView) findViewById(R.id.tiezi_comment_count);
            } else {
                tvComment = (TextView) findViewById(R.id.comment_count);
            }
            headPic = (ImageView) findViewById(R.id.tv_head);
            userName = (TextView) findViewById(R.id.user_name);
            projName = (TextView) findViewById(R.id.project_name);
            tvTime = (TextView) findViewById(R.id.tv_time);


        }

        @Override
        public void setData(final Article bean) {
            super.setData(bean);
            beanArticle = bean;

            if (beanArticle != null) {
                tvTitle.setText(bean.title);
            }
            // Hidden by default so that only type 1 rows show a time, and a recycled row never
            // keeps a time from an earlier binding.
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
            // Concatenating with an empty string always passes a String, so a numeric count is
            // shown as text and is not taken as a resource id by setText(int).
            tvComment.setText("" + bean.comment);
            if (type == 1) {
                tvTime.setVisibility(View.VISIBLE);
                // Divides by 1000 and rounds up to a whole number, so a time of 61500 becomes 61.5
                // and then 62, which is passed to secToTime.
                int i = (int) Math.ceil(bean.time / 1000f);
                tvTime.setText("" + StrUtils.secToTime(i));
            }


            JLog.i("===========bean.headerPic=============" + bean.headerPic);
            // Forum-post rows show the author and forum name as text and load no image.
            if (type == 2) {//收藏贴子，
                userName.setText(bean.createUserName);
                projName.setText(bean.foumName);
            } else {
                // Shows the default news drawable while the picture loads and if the load fails.
                Glide.with(HistoryArticleAdapter.this.getContext()).load(bean.headerPic).placeholder(R.drawable.ic_news_item_default)
                        .placeholder(R.drawable.ic_news_item_default)
                        .error(R.drawable.ic_news_item_default)
                        .into(headPic);
            }

            // Checkbox visibility is reapplied on every bind, so a recycled row follows the
            // current edit flag.
            if (isEdit() != null && isEdit()) {
                cbChecked.setVisibility(View.VISIBLE);
            } else {
                cbChecked.setVisibility(View.GONE);
            }

            // Rows are recycled, so the checkbox state always comes from bean.checked, never from
            // the view; the previous binding's listener is removed first so it cannot fire.
            cbChecked.setOnCheckedChangeListener(null);
            if (beanArticle.checked) {
                cbChecked.setChecked(true);
            } else {
                cbChecked.setChecked(false);
            }

            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Registered again on each bind, so it always updates the bean this row
                    // currently shows, not an earlier one.
                    beanArticle.checked = isChecked;
                    // The index comes from indexOf over the adapter's data, which compares with
                    // equals and gives -1 if the bean is no longer in the list.
                    onCallBackBean.onCallBackBean(HistoryArticleAdapter.this.getData().indexOf(bean), bean);
                }
            });

        }

        @Override
        public void onItemViewClick(Article object) {
            // In edit mode, a tap toggles the checkbox. setChecked fires the listener set in
            // setData, which updates checked and calls the callback, and the bean's flag is then
            // also set directly here.
            if (isEdit() != null && isEdit()) {

                if (cbChecked.isChecked()) {
                    cbChecked.setChecked(false);
                    object.checked = false;
                } else {
                    cbChecked.setChecked(true);
                    object.checked = true;
                }

            } else {

                // Type 0 opens news detail with nId and a cNId of "n" plus the id, so an id of 42
                // gives "n42". Type 1 opens the video page with video_id and the prefix "v". Any
                // other type opens forum detail with type "4".
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", object.nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", object.title);
                    intent.putExtra("cNId", "n" + object.nId);
                    intent.setClass(HistoryArticleAdapter.this.getContext(), WebViewNewsDetailActivity.class);
                    // The activity is started from the context given to the constructor.
                    mContext.startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", object.nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", object.title);
                    intent.putExtra("cNId", "v" + object.nId);
                    intent.setClass(HistoryArticleAdapter.this.getContext(), VideoDetailsActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nId", object.nId);
                    intent.putExtra("type", "4");
                    intent.setClass(HistoryArticleAdapter.this.getContext(), WebViewForumDetailActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Shows a fixed toast whenever this holder is used as a click listener.
            ToastUtils.show(mContext, "点击头像及用户名");
        }
    }

    public interface OnViewClickListener {
    }

    public interface OnCallBackBean {
        /**
         * Called after a checkbox change, with the bean's index in the adapter data and the bean
         * itself.
         */
        void onCallBackBean(int position, Article article);
    }
}
