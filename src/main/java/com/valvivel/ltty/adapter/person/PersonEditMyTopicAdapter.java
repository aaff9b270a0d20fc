/*
 * Binds ComprehensiveActicle records into recycler rows built from item_person_mytheme, showing
 * the time, team name, comment count and title. Each field that setData reads has a fallback for
 * null, so a partly filled bean still renders. The click callbacks are present but do nothing.
 */
package com.valvivel.ltty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

/**
 * 用户中心我的回复
 */
public class PersonEditMyTopicAdapter extends RecyclerAdapter<ComprehensiveActicle> {
    private Context mContext;

    public PersonEditMyTopicAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<ComprehensiveActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    public interface OnViewClickListener {

    }

    class BBSViewHolder extends BaseViewHolder<ComprehensiveActicle> implements View.OnClickListener {
        TextView tvPersonMythemeTime;//时间
        TextView tvPersonMythemeTitle;//主题
        TextView tvPersonMythemeFollow;//评论数量
        TextView tvPersonMythemeContent;//文章内容详情
        TextView tvFollow;//关注
        private ComprehensiveActicle beanArticle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_mytheme);
        }

        @Override
        public void onInitializeView() {
            tvPersonMythemeTime = (TextView) findViewById(R.id.tv_person_mytheme_time);
            tvPersonMythemeTitle = (TextView) findViewById(R.id.tv_person_mytheme_title);
            tvPersonMythemeFollow = (TextView) findViewById(R.id.tv_person_mytheme_follow);
            tvPersonMythemeContent = (TextView) findViewById(R.id.tv_person_mytheme_content);
            tvFollow = (TextView) findViewById(R.id.tv_follow);
        }

        @Override
        public void setData(final ComprehensiveActicle bean) {
            super.setData(bean);
            beanArticle = bean;
            // A null createDate is formatted as the current moment.
            tvPersonMythemeTime.setText(TimeTransform.getRecentlyDate(bean.createDate == null ? System.currentTimeMillis() : bean.createDate));
            // A null teamName shows the placeholder text; appending "" turns the value into a
            // String for setText.
            tvPersonMythemeTitle.setText((bean.teamName == null ? "无主题" : bean.teamName) + "");
            tvPersonMythemeFollow.setText((bean.comment == null ? 0 : bean.comment) + "");
            // The count and its label are hidden together when there are no comments and shown
            // again otherwise. This also resets a recycled row that was hidden before.
            if (bean.comment == null || bean.comment == 0) {
                tvPersonMythemeFollow.setVisibility(View.GONE);
                tvFollow.setVisibility(View.GONE);
            } else {
                tvPersonMythemeFollow.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.VISIBLE);
            }
            // A null title displays as "0", because the fallback is the number 0 appended to an
            // empty string.
            tvPersonMythemeContent.setText((bean.title == null ? 0 : bean.title) + "");
        }

        @Override
        public void onItemViewClick(ComprehensiveActicle object) {
        }

        @Override
        public void onClick(View v) {
        }
    }
}
