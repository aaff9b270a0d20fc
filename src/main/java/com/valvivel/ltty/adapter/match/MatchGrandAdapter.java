/*
 * Renders MatchGrandBean items as headline rows in two layouts, chosen per item by its moreImg
 * flag. The type mapper returns 1 for multi-image items, which get the three-picture layout, and 0
 * for the rest, which get the single-image layout. onBind then fills title, relative time and
 * comment count, and loads pictures. Each picture address is built by StrUtils.getTrueHttp from
 * the item's path and a fixed upload base.
 */
package com.valvivel.ltty.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.MatchGrandBean;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchGrandAdapter extends SuperAdapter<MatchGrandBean> {
    /**
     * Scratch value written and returned by getItemViewType; nothing else reads it.
     */
    private int layoutType=0;
    private Context mContext;

    public MatchGrandAdapter(Context context, List<MatchGrandBean> items, IMulItemViewType<MatchGrandBean> mulItemViewType) {
        super(context, items, mulItemViewType);
        mContext = context;
    }
    private LinearLayout score_content;//赛事结果界面
    private TextView tvScoreResult;//赛事比分结果
    private ImageView ivMatchAlarmclock;//赛事闹钟
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MatchGrandBean item) {
        // Type 0 comes from items with moreImg false and uses item_headline_richtext; type 1 uses
        // item_headline_pictures.
        if (viewType ==0) {//一张图片时
            if (item != null) {

                ImageView cgvHeadlineImages = null;
                TextView tvHeadTitle = null;
                cgvHeadlineImages = (ImageView) holder.getView(R.id.cgv_headline_images);
                tvHeadTitle = (TextView) holder.findViewById(R.id.tv_headline_title);
                tvHeadTitle.setText("" + item.title);//标题
                holder.setText(R.id.tv_headline_time, "" + TimeTransform.getRecentlyDate(item.time));
                // A count of 0 hides the badge; any other value, for example 5, shows "5". Both
                // branches set visibility because rows are reused.
                if (item.comments != 0) {
                    holder.setText(R.id.tv_headline_msgcount, "" + item.comments);
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                }

                // The item's image path and the upload base go through getTrueHttp to form the
                // address handed to ShowImageUtils.
                String tempURL = StrUtils.getTrueHttp(item.image, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageViewScaleType(getContext(),
                        R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header,
                        tempURL,
                        cgvHeadlineImages);


            }
        }
        else if (viewType ==1) {
            if (item != null) {//多张图片时
                TextView tvHeadTitle = null;//标题
                ImageView ivThreeImage1 = null;//第一张图片
                ImageView ivThreeImage2 = null;//第二张图片
                ImageView ivThreeImage3 = null;//第三张图片
                // Fresh list filled from item.pictrues; a null pictrues makes addAll throw a
                // NullPointerException.
                List<String> images = new ArrayList<>();
                tvHeadTitle = (TextView) holder.findViewById(R.id.tv_headline_title);
                // A null title is shown as empty text.
                tvHeadTitle.setText(item.title == null ? "" : item.title);
                images.addAll(item.pictrues);
                ivThreeImage1 = (ImageView) holder.findViewById(R.id.iv_three_image1);
                ivThreeImage2 = (ImageView) holder.findViewById(R.id.iv_three_image2);
                ivThreeImage3 = (ImageView) holder.findViewById(R.id.iv_three_image3);
                holder.setText(R.id.tv_headline_time, "" + TimeTransform.getRecentlyDate(item.time));
                if (item.comments != 0) {
                    holder.setText(R.id.tv_headline_msgcount, "" + item.comments);
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                }


                // Loads only when there are at least three pictures and ignores any beyond the
                // third. With fewer, the three image views are not touched and keep what they last
                // held.
                if (images.size() == 3 || images.size() > 3) {
                    String imgurl1 = StrUtils.getTrueHttp(images.get(0), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                    // All three loads share one setup: no fade-in, ic_news_item_default while
                    // loading, ic_error_item_header on failure, and DiskCacheStrategy.ALL.
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(images.get(0), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivThreeImage1);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(images.get(1), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivThreeImage2);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(images.get(2), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"))
                            .error(R.drawable.ic_error_item_header)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivThreeImage3);
                }


            }
        }
    }

    @Override
    protected IMulItemViewType<MatchGrandBean> offerMultiItemViewType() {
        // Declares two row types and maps each item and type to its layout.
        return new IMulItemViewType<MatchGrandBean>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, MatchGrandBean beauty) {
                // moreImg true gives type 1, false gives type 0.
                if(beauty.moreImg){
                    layoutType=1;
                }else{
                    layoutType=0;
                }
                return layoutType;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType ==0) {
                    return R.layout.item_headline_richtext;//一张图片
                } else if (viewType ==1) {
                    return R.layout.item_headline_pictures;//多张图片
                }
                // Any other type number falls back to the single-image layout.
                return R.layout.item_headline_richtext;
            }
        };
    }
}
