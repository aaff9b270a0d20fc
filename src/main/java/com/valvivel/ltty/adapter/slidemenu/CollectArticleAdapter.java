/*
 * Shows the user's collected items as rows of a RecyclerAdapter list. Forum posts (type 2) use one
 * layout and everything else uses another. Each bind fills the title, comment count and head
 * image, plus a duration for videos or author and project names for posts. A row with pictures
 * switches to a multi-picture block with its own horizontal IndexImageAdapter. One edit flag,
 * shared by all rows, decides whether check boxes show. Checking writes the bean's checked field
 * and reports it through OnCallBackBean. Row and picture clicks both go through
 * enterActivityOrCheck, which toggles the box in edit mode and otherwise opens a detail screen
 * picked by the bean's own type.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.utils.ScreenUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.OnSingleClickListener;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;

public class CollectArticleAdapter extends RecyclerAdapter<ComprehensiveActicle> {

    private Context mContext;
    /**
     * Fixed when the adapter is built; it picks the row layout in onCreateBaseViewHolder and which
     * fields setData fills.
     */
    private int type = 0;//0综合  1视频  2圈子
    private IntentNewsDetail newsDetail;
    /**
     * Read on every bind and every click; a null value counts as not editing, because each reader
     * checks for null first.
     */
    private Boolean isEdit = false;
    private int columnWidth; //快资讯图片的宽度
    private int leftAndRightMargin; //快资讯最右边图片的margin
    private int mWidth;
    private LayoutInflater mLayoutInflater;
    private OnCallBackBean onCallBackBean;

    public CollectArticleAdapter(Context context, boolean isEdit, OnCallBackBean onCallBackBean, int type) {
        super(context);
        this.mContext = context;
        this.isEdit = isEdit;
        this.onCallBackBean = onCallBackBean;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = ScreenUtils.dip2px(mContext, 10); // 最右边的图片的margin
        // Four margins and three images share the screen width; e.g. 1080 px wide with 10dp = 30
        // px gives (1080 - 120) / 3 = 320 px per image.
        columnWidth = (mWidth - (leftAndRightMargin * 4)) / 3; // 图片的宽度
    }

    public Boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows already on screen keep their check box visibility until they are
     * bound again.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    @Override
    public BaseViewHolder<ComprehensiveActicle> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // One holder class serves both layouts, and setData null-checks the views that only some
        // layouts provide.
        return new BBSViewHolder(parent, type == 2 ? R.layout.item_collection_tiezi : R.layout.item_collection_article);
    }


    private class BBSViewHolder extends BaseViewHolder<ComprehensiveActicle> implements View.OnClickListener {
        TextView tvTitle;
        CheckBox cbChecked;
        TextView commentCount;
        TextView userName;
        TextView projName;
        ImageView tvHead;
        TextView tvTime;
        LinearLayout tieziLayout;
        LinearLayout layout;
        /**
         * The bean of the current binding, read by the check listener and by the picture list.
         */
        ComprehensiveActicle beanArticle;

        TextView commentTieziCount;
        RecyclerView rcImage;
        View rlMorePic;
        TextView tvMoreTitle;//热点圈子新增标题
        TextView tvCommentCount;//热点圈子底部评论数

        public BBSViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void onInitializeView() {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            cbChecked = (CheckBox) findViewById(R.id.cb_checked);
            commentCount = (TextView) findViewById(R.id.comment_count);
            tvHead = (ImageView) findViewById(R.id.tv_head);
            userName = (TextView) findViewById(R.id.user_name);
            projName = (TextView) findViewById(R.id.project_name);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tieziLayout = (LinearLayout) findViewById(R.id.Layout_tiezi_parent);
            layout = (LinearLayout) findViewById(R.id.layout_parent);

            rcImage = (RecyclerView) findViewById(R.id.rcImage);
            commentTieziCount = (TextView) findViewById(R.id.tiezi_comment_count);

            rlMorePic = findViewById(R.id.rlMorePic);
            tvMoreTitle = (TextView) findViewById(R.id.tvMoreTitle);
            tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        }


        @Override
        public void setData(ComprehensiveActicle bean) {
            super.setData(bean);

            beanArticle = bean;
            // Hidden first so only the video branch shows it again, and a recycled row does not
            // keep an old duration.
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(bean.title)) {
                tvTitle.setText(bean.title);
            } else {
                tvTitle.setText("");
            }
            if (type == 0) {

                commentCount.setText(bean.comment + "");
                tvCommentCount.setText(bean.comment + "");
            } else if (type == 1) {
                // The duration is taken as milliseconds and rounded up to whole seconds, with null
                // as 0; e.g. 61500 becomes 61.5 and then 62.
                int second = (int) Math.ceil((bean.duration == null ? 0 : bean.duration) / 1000f);
                tvTime.setText(StrUtils.secToTime(second) + "");
                tvTime.setVisibility(View.VISIBLE);
                commentCount.setText(bean.comment + "");
                tvCommentCount.setText(bean.comment + "");
            } else if (type == 2) {
                // Forum rows show their count in the post layout's own view and fill the author
                // and project names; blank values become empty text.
                commentTieziCount.setText(bean.comment + "");
                if (StringUtils.isNotBlank(bean.createUserName)) {
                    userName.setText(bean.createUserName);
                } else {
                    userName.setText("");
                }
                if (StringUtils.isNotBlank(bean.projectName)) {
                    projName.setText(bean.projectName);
                } else {
                    projName.setText("");
                }

            }
            // With no image the default picture is shown so a recycled view does not keep the
            // previous row's picture.
            if (bean.image != null && !bean.image.equals("")) {

                String trueHttp = StrUtils.getTrueHttp(bean.image, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, trueHttp, tvHead);
            } else {
                tvHead.setImageResource(R.drawable.ic_news_item_default);
            }

            // A null edit flag hides the box, the same as false.
            if (isEdit() != null && isEdit()) {
                cbChecked.setVisibility(View.VISIBLE);
            } else {
                cbChecked.setVisibility(View.GONE);
            }
            // The listener left from the previous binding is removed before the check state is
            // set, so it cannot fire with the old bean.
            cbChecked.setOnCheckedChangeListener(null);
            // The box is set from the bean so a recycled row shows this bean's selection and not
            // the last one's.
            if (beanArticle.checked) {
                cbChecked.setChecked(true);
            } else {
                cbChecked.setChecked(false);
            }
            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    beanArticle.checked = isChecked;
                    // The position comes from indexOf on the adapter's data, so it is the first
                    // equal item, or -1 if the bean is no longer in the list.
                    onCallBackBean.onCallBackBean(getData().indexOf(bean), bean);

                }
            });
            //有图片时显示多图样式
            ArrayList<ComprehensiveActicle.Picture> pictures = bean.pictures;
            // With no pictures the plain layout shows; the post layout is hidden in both branches.
            if (pictures == null || pictures.size() == 0) {

                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                if (tieziLayout != null) {
                    tieziLayout.setVisibility(View.GONE);
                }
                if (rlMorePic != null) {
                    rlMorePic.setVisibility(View.GONE);
                }
            } else {
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                if (tieziLayout != null) {
                    tieziLayout.setVisibility(View.GONE);
                }
                if (rlMorePic != null) {
                    rlMorePic.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotBlank(bean.title)) {
                        tvMoreTitle.setText(bean.title);
                    } else {
                        tvMoreTitle.setText("");
                    }
                    // A new layout manager and adapter on every bind make the nested list show
                    // only this bean's pictures.
                    rcImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rcImage.setAdapter(new IndexImageAdapter(pictures, beanArticle));
                }
            }
        }

        @Override
        public void onItemViewClick(ComprehensiveActicle object) {
            // Passing this row's check box lets edit mode toggle it; setChecked then fires the
            // row's listener, which updates the bean and calls the callback.
            enterActivityOrCheck(object, cbChecked);

        }

        @Override
        public void onClick(View v) {


        }
    }


    /**
     * Called each time a row's check box changes, with the bean's list position and the bean
     * itself.
     */
    public interface OnCallBackBean {
        public void onCallBackBean(int position, ComprehensiveActicle bean);
    }

    /**
     * 圈子文章的横向图片列表
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<ComprehensiveActicle.Picture> pictures;
        /**
         * Passed to enterActivityOrCheck when any picture of this article is tapped.
         */
        private ComprehensiveActicle beanArticle;

        public IndexImageAdapter(ArrayList<ComprehensiveActicle.Picture> pictures, ComprehensiveActicle beanArticle) {
            this.pictures = pictures;
            this.beanArticle = beanArticle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_hot_post_image, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder vh = (ImageViewHolder) holder;
                if (StringUtils.isEmpty(pictures.get(position))) {
                    vh.ivImage.setVisibility(View.GONE);
                } else {
                    // Each image is columnWidth wide, 82dp tall, with a right margin, so three
                    // images fit across the width with one margin to spare.
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(columnWidth, ScreenUtils.dip2px(getContext(), 82));
                    imageParams.setMargins(0, 0, leftAndRightMargin, 0);
                    vh.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    vh.ivImage.setLayoutParams(imageParams);
                    vh.ivImage.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(pictures.get(position).imgUrl)//图片链接
                            .error(R.drawable.ic_error_item_header)
                            .dontAnimate()//不使用动画
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全部尺寸
                            .into(vh.ivImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null picture list gives no rows.
            return pictures == null ? 0 : pictures.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivImage;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ivImage = ((ImageView) itemView.findViewById(R.id.ivImage));
                ivImage.setOnClickListener(new OnSingleClickListener(){
                    @Override
                    public void OnSingleClick(View v) {
                        // No check box is passed, so in edit mode a picture tap changes nothing;
                        // otherwise it opens the article like a row tap.
                        enterActivityOrCheck(IndexImageAdapter.this.beanArticle, null);
                    }
                });
            }
        }
    }

    /**
     * Toggles selection in edit mode, or else starts the detail screen for the bean's own type
     * field, not the adapter's type.
     */
    private void enterActivityOrCheck(ComprehensiveActicle object, CheckBox checkBox) {
        if (isEdit() != null && isEdit()) {
            if (checkBox != null) {
                if (checkBox.isChecked()) {
                    // Both the box and the bean's checked field flip together, so the next bind
                    // restores the same state.
                    checkBox.setChecked(false);
                    object.checked = false;
                } else {
                    checkBox.setChecked(true);
                    object.checked = true;
                }
            }
        } else {
            // Type 1 opens news detail and type 2 opens video detail, with the id prefixed "n" or
            // "v" as cNId (e.g. 15 gives "n15"). Any other type opens the forum detail with type
            // "4".
            if (object.type == 1) {
                Intent intent = new Intent();
                intent.putExtra("nId", object.nId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", object.title);
                intent.putExtra("cNId", "n" + object.nId);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                mContext.startActivity(intent);
            } else if (object.type == 2) {
                Intent intent = new Intent();
                intent.putExtra("video_id", object.nId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", object.title);
                intent.putExtra("cNId", "v" + object.nId);
                intent.setClass(getContext(), VideoDetailsActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nId", object.nId);
                intent.putExtra("type", "4");//定位页面的标志
                intent.setClass(getContext(), WebViewForumDetailActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
