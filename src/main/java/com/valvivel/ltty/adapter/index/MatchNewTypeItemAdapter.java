/*
 * Binds a mixed list of News items whose type field picks one of three row layouts:
 * item_news_match_hot for 1, item_news_match_remind for 2 and item_news_match_history for 3.
 * offerMultiItemViewType maps each type to its layout id, and onBind fills that layout's views
 * under the same number. Team logos and the news header picture pass through StrUtils.getTrueHttp
 * with the upload-images base address before ShowImageUtils loads them.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class MatchNewTypeItemAdapter extends SuperAdapter<News> {

    public MatchNewTypeItemAdapter(Context context, List<News> items, IMulItemViewType<News> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News item) {
        // viewType is the item's type as returned by getItemViewType, so each case reads only the
        // fields its layout uses; any other type binds nothing.
        switch (viewType) {
            case 1:
                // Type 1 shows the title, an advert badge only when isAdvert is set, and the
                // header picture.
                holder.setText(R.id.tv_news_title, item.title == null ? "" : item.title);
                if (item.isAdvert) {
                    holder.getView(R.id.tv_news_type).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_news_type).setVisibility(View.GONE);
                }
                String trueHttp = StrUtils.getTrueHttp(item.headerPic,
                        "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),
                        R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header,
                        trueHttp,
                        (ImageView) holder.getView(R.id.iv_news_img));
                break;
            case 2:
                // Type 2 falls back to empty text for every null text field.
                holder.setText(R.id.tv_match_time, item.matchTime == null ? "" : item.matchTime);
                holder.setText(R.id.tv_match_left_name, item.leftName == null ? "" : item.leftName);
                holder.setText(R.id.tv_match_right_name, item.rightName == null ? "" : item.rightName);
                // A logo is loaded and shown only when its address is non-empty; a missing address
                // hides the view.
                if (item.leftLogo != null && !item.leftLogo.isEmpty()) {
                    String trueHttp1 = StrUtils.getTrueHttp(item.leftLogo,
                            "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                    ShowImageUtils.showImageView(getContext(),
                            R.drawable.ic_toolbar_head,
                            R.drawable.ic_error_index_header,
                            trueHttp1,
                            (ImageView) holder.getView(R.id.iv_match_left_logo));
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.GONE);
                }
                if (item.rightLogo != null && !item.rightLogo.isEmpty()) {
                    String trueHttp2 = StrUtils.getTrueHttp(item.rightLogo,
                            "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                    ShowImageUtils.showImageView(getContext(),
                            R.drawable.ic_toolbar_head,
                            R.drawable.ic_error_index_header,
                            trueHttp2,
                            (ImageView) holder.getView(R.id.iv_match_right_logo));
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_match_content, item.explain == null ? "" : item.explain);
                holder.setText(R.id.tv_match_subtitle, item.subtitle == null ? "" : item.subtitle);
                // A null status is written as empty text, hides the status view and shows the
                // alarm-clock view in its place. Any non-null status, even an empty string, shows
                // the status view and hides the alarm clock.
                holder.setText(R.id.iv_match_status, item.status == null ? "" : item.status);
                if (item.status == null) {
                    holder.getView(R.id.iv_match_status).setVisibility(View.GONE);
                    holder.getView(R.id.iv_match_alarmclock).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_match_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_match_alarmclock).setVisibility(View.GONE);
                }
                // Both logos are then requested again without the emptiness checks, so each logo
                // view gets a load call even when it was hidden above.
                String logo1 = StrUtils.getTrueHttp(item.leftLogo,
                        "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                String logo2 = StrUtils.getTrueHttp(item.rightLogo,
                        "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),
                        R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,
                        logo1,
                        (ImageView) holder.getView(R.id.iv_match_left_logo));
                ShowImageUtils.showImageView(getContext(),
                        R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,
                        logo2,
                        (ImageView) holder.getView(R.id.iv_match_right_logo));
                break;
            case 3:
                // Type 3 shows the names, then either the score or the explain text.
                holder.setText(R.id.tv_match_left_name, item.leftName == null ? "" : item.leftName);
                holder.setText(R.id.tv_match_right_name, item.rightName == null ? "" : item.rightName);
                // The score shows when either side scored above zero; a game with no score on
                // either side shows the explain text instead.
                if (item.leftScore > 0 || item.rightScore > 0) {
                    // For leftScore 2 and rightScore 0 the content reads 2 - 0.
                    holder.setText(R.id.tv_match_content, item.leftScore + " - " + item.rightScore);
                } else {
                    holder.setText(R.id.tv_match_content, item.explain == null ? "" : item.explain);
                }
                // The video and highlights badges each follow their own flag.
                if (item.haveVideo) {
                    holder.getView(R.id.tv_match_videotape).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_match_videotape).setVisibility(View.GONE);
                }
                if (item.haveList) {
                    holder.getView(R.id.tv_match_highlights).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_match_highlights).setVisibility(View.GONE);
                }
                // ll_match_history is visible only when neither badge is shown, so one of the two
                // areas always fills that part of the row.
                if (!item.haveList && !item.haveVideo) {
                    holder.getView(R.id.ll_match_history).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_match_history).setVisibility(View.GONE);
                }
                // Logo visibility follows the address check, but the loads below run for both
                // logos either way.
                if (item.leftLogo != null && !item.leftLogo.isEmpty()) {
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.GONE);
                }
                if (item.rightLogo != null && !item.rightLogo.isEmpty()) {
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.GONE);
                }
                String logo3 = StrUtils.getTrueHttp(item.leftLogo,
                        "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                String logo4 = StrUtils.getTrueHttp(item.rightLogo,
                        "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),
                        R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,
                        logo3,
                        (ImageView) holder.getView(R.id.iv_match_left_logo));
                ShowImageUtils.showImageView(getContext(),
                        R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,
                        logo4,
                        (ImageView) holder.getView(R.id.iv_match_right_logo));
                break;
            default:
                break;
        }
    }

    /**
     * Maps each News to its type field, and each type to a layout.
     */
    @Override
    protected IMulItemViewType<News> offerMultiItemViewType() {
        return new IMulItemViewType<News>() {
            @Override
            public int getViewTypeCount() {
                // Four view types are declared; getLayoutId gives a distinct layout to types 1, 2
                // and 3.
                return 4;
            }

            @Override
            public int getItemViewType(int position, News beauty) {
                // The type field is returned as it is, with no range check.
                return beauty.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // The reminder layout is the default, so a type outside 1 to 3 still gets a
                // layout: type 0 gets item_news_match_remind, and onBind's default case leaves it
                // unfilled.
                int layoutId = R.layout.item_news_match_remind;
                switch (viewType) {
                    case 1:
                        layoutId = R.layout.item_news_match_hot;
                        break;
                    case 2:
                        layoutId = R.layout.item_news_match_remind;
                        break;
                    case 3:
                        layoutId = R.layout.item_news_match_history;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }
        };
    }
}
