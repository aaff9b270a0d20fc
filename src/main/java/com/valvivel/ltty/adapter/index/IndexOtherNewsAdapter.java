/*
 * Binds the list of other news items and chooses, per item, between a single-picture layout and a
 * horizontal strip of several pictures. onBind first shows or hides the three label badges. It
 * then drops pictures with empty addresses from item.pictures in place and counts what is left.
 * With two or more pictures left it hands the item to the inner IndexImageAdapter, which sizes
 * each image from the column width computed in the constructor and opens the news detail screen on
 * tap; otherwise showOnePicture fills the single-picture views from item.appImage.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.modle.bean.OtherNews;
import com.valvivel.ltty.modle.bean.Picture;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class IndexOtherNewsAdapter extends SuperAdapter<OtherNews.ResultBean> {

    /**
     * Width in pixels of one strip image: a third of the screen width after four margins are taken
     * off.
     */
    private   int columnWidth;
    /**
     * Ten dp converted to pixels; every margin around a strip image uses this value.
     */
    private   int leftAndRightMargin;
    private int mWidth;
    private LayoutInflater mLayoutInflater;
    private final Context mContext;
    public IndexOtherNewsAdapter(Context context, List<OtherNews.ResultBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Worked example: a 1080-pixel-wide screen at density 3.0 gives leftAndRightMargin =
        // (int)(10 * 3 + 0.5) = 30 and columnWidth = (1080 - 30 * 4) / 3 = 320, so three images
        // plus four margins fill the width exactly.
        leftAndRightMargin =  dip2px(mContext, 10f);
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
    }
    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before truncation: 10 dp at density
     * 2.75 is 27.5, plus 0.5 gives 28.0, which becomes 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final OtherNews.ResultBean item) {
        final ImageView headlineImage = (ImageView) holder.findViewById(R.id.cgv_headline_images);
        final TextView titleView = (TextView) holder.findViewById(R.id.tv_headline_title);
        TextView timeView = (TextView) holder.findViewById(R.id.tv_headline_time);
        final TextView msgCountView = (TextView) holder.findViewById(R.id.tv_headline_msgcount);
        RecyclerView moreImageList = (RecyclerView) holder.findViewById(R.id.rcMoreImage);
        View onePictureLayout = holder.findViewById(R.id.llOnePicture);
        TextView moreTitleView = (TextView) holder.findViewById(R.id.tvMoreTitle);
        TextView moreTimeView = (TextView) holder.findViewById(R.id.tvMoreTime);
        View morePicLayout = holder.findViewById(R.id.llMorePic);
        TextView advView = (TextView) holder.findViewById(R.id.tv_headline_isadv);
        final TextView topView = (TextView) holder.findViewById(R.id.tv_news_istop);
        TextView topicView = (TextView) holder.findViewById(R.id.tv_news_istopic);
        //广告 置顶 题材不为空 显示
        if (!TextUtils.isEmpty(item.label3)) {
            advView.setVisibility(View.VISIBLE);
            advView.setText("" + item.label3.trim());

        } else {
            advView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.label2)) {
            topView.setText("" + item.label2.trim());
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.label1)) {
            topicView.setText("" + item.label1.trim());
            topicView.setVisibility(View.VISIBLE);
        } else {
            topicView.setVisibility(View.GONE);
        }
        if (item.pictures != null) {
            // The removal edits the item's own list, so the change lasts for later binds and for
            // IndexImageAdapter. After a removal, i steps back so the element that slid into slot
            // i is also checked: for [a, empty, b], removing index 1 sets i to 0, the loop raises
            // it to 1, and b is then checked.
            for (int i = 0; i < item.pictures.size(); i++) {
                if (item.pictures.get(i).imgUrl == null || TextUtils.isEmpty(item.pictures.get(i).imgUrl)) {
                    item.pictures.remove(i);
                    i--;
                }
            }
            // Only two or more usable pictures switch to the strip. Exactly one, or none after
            // filtering, goes to showOnePicture, which loads appImage rather than the list entry.
            if (item.pictures.size() > 1) {
                onePictureLayout.setVisibility(View.GONE);
                morePicLayout.setVisibility(View.VISIBLE);
                // Vertical scrolling is turned off for the strip, so it moves only sideways.
                moreImageList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A new layout manager and a new adapter are attached on every bind, so a reused
                // holder always shows the current item's pictures.
                moreImageList.setAdapter(new IndexImageAdapter(item));
                if (item.title != null) {
                    moreTitleView.setText("" + item.title);
                } else {
                    moreTitleView.setText("");
                }
                // The strip's time text shows showTime only when createDate is positive; otherwise
                // it is cleared.
                if (item.createDate > 0) {
                    moreTimeView.setText("" + item.showTime);
                } else {
                    moreTimeView.setText("");
                }
            } else {
                showOnePicture(item, headlineImage, titleView, timeView, msgCountView, onePictureLayout);
                morePicLayout.setVisibility(View.GONE);
                onePictureLayout.setVisibility(View.VISIBLE);
            }
        } else {
            onePictureLayout.setVisibility(View.VISIBLE);
            morePicLayout.setVisibility(View.GONE);
            showOnePicture(item, headlineImage, titleView, timeView, msgCountView, onePictureLayout);
        }
    }

    /**
     * Fills the single-picture layout with the title (empty when null), showTime, the comment
     * count and the appImage picture, then makes the layout visible.
     */
    private void showOnePicture(final OtherNews.ResultBean item, final ImageView imageView, final TextView tvTitle, TextView tv_headline_time, final TextView tv_headline_msgcount, View llOnePicture) {
        if (item.title != null) {
            tvTitle.setText("" + item.title);
        } else {
            tvTitle.setText("");
        }
        if (item.createDate > 0) {
            tv_headline_time.setText("" + item.showTime);
        } else {
            tv_headline_time.setText("" + item.showTime);
        }
        // A comment count of zero hides the counter; any other value, including a negative one, is
        // shown as a number.
        if (item.comments != 0) {
            tv_headline_msgcount.setText("" + item.comments);
            tv_headline_msgcount.setVisibility(View.VISIBLE);
        } else {
            tv_headline_msgcount.setVisibility(View.GONE);
        }
        // The image here is appImage, not an entry of pictures, resolved against the upload-images
        // base address.
        String trueHttp = StrUtils.getTrueHttp(item.appImage,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        Glide.with(getContext())
                .load(trueHttp)
                .error(R.drawable.ic_error_item_header)
                .dontAnimate()
                .placeholder(R.drawable.ic_news_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        llOnePicture.setVisibility(View.VISIBLE);
    }

    /**
     * Feeds the horizontal picture strip of one news item. It holds the same list object as
     * item.pictures, which onBind has already filtered. Every tap in the strip opens the same news
     * detail screen.
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Picture> pictures;
        private OtherNews.ResultBean item;

        public IndexImageAdapter(OtherNews.ResultBean item) {
            this.pictures = item.pictures;
            this.item = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent; onBindViewHolder then sets the image's layout
            // params explicitly.
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_other_news_image, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picture picture = pictures.get(position);
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // A fresh listener is set on each bind. It captures this adapter's item rather
                // than the picture, so every image in a strip opens the same article.
                imageHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The detail screen receives the news id, its title (empty when null) and
                        // a "n"-prefixed comment-thread id.
                        intent.putExtra("nId", item.nId);
                        intent.putExtra("isNewsDetailApi", true);
                        String nTitle = "";
                        if (item.title != null) {
                            nTitle = item.title;
                        }
                        intent.putExtra("nTitle", nTitle);
                        intent.putExtra("cNId", "n" + item.nId);
                        intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                // Each image is columnWidth wide and 100 dp tall.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, dip2px(mContext, 100f));

                // Only the first image gets a left margin; the rest get only top, right and bottom
                // margins, so neighbours are one margin apart: with the numbers above, 30 + 320 +
                // 30 + 320 + 30 + 320 + 30 = 1080.
                if (position == 0) {
                    params.setMargins(leftAndRightMargin, leftAndRightMargin, leftAndRightMargin, leftAndRightMargin);
                } else {
                    params.setMargins(0, leftAndRightMargin, leftAndRightMargin, leftAndRightMargin);
                }
                imageHolder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageHolder.ivImage.setLayoutParams(params);
                imageHolder.ivImage.setVisibility(View.VISIBLE);
                // picture.imgUrl is loaded as stored, without the getTrueHttp step used for the
                // other images in this adapter.
                Glide.with(getContext())
                        .load(picture.imgUrl)
                        .error(R.drawable.ic_error_item_header)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_news_item_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageHolder.ivImage);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return pictures == null ? 0 : pictures.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivImage;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            }
        }
    }
}
