/*
 * Binds each comment row: avatar, nickname, relative time, like and reply counts, and a body that
 * folds to three lines behind a toggle label. Whether a body overflows is measured once, on the
 * first pre-draw after the full text is set. The result is cached per position in mTextStateList,
 * so recycled rows restore the right folded or unfolded state. Reply and like label clicks go to
 * the OnClickCallBack given at construction, with the row's item and position. Toggle clicks flip
 * the cached state between collapsed and expanded.
 */
package com.valvivel.ltty.adapter.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class NewsDetailCommentsAdapter extends CommonAdapter {
    /**
     * 按位置缓存文本的展开收起状态，避免来回复用导致展开收起状态出错
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Only returned as the lookup default, never stored, so it marks positions not yet measured.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * A body needs more than this many lines, so four or more, before it is folded and the toggle
     * appears.
     */
    private final int MAX_LINE_COUNT = 3;
    /**
     * Called for reply and like clicks without a null check, so callers must pass a non-null
     * callback.
     */
    private OnClickCallBack onClickCallBack;

    /**
     * The state cache starts empty, so every position is measured on its first bind.
     */
    public NewsDetailCommentsAdapter(Context context, List mDatas, int itemLayoutId, OnClickCallBack onClickCallBack) {
        super(context, mDatas, itemLayoutId);
        mTextStateList = new SparseArray<>();
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    public void convertItem(ViewHolder helper, final Object item, final int position) {
        // Each item must be a BBS, or this cast throws ClassCastException.
        final BBS bbs = (BBS) item;
        ImageView logoImage = (ImageView) helper.getView(R.id.iv_comment_logo);
        TextView nameText = (TextView) helper.getView(R.id.tv_comment_name);
        TextView likeText = (TextView) helper.getView(R.id.tv_comment_like);
        TextView messageText = (TextView) helper.getView(R.id.tv_comment_message);
        TextView replyText = (TextView) helper.getView(R.id.tv_comment_reply);
        TextView timeText = (TextView) helper.getView(R.id.tv_comment_time);
        final TextView tvCommentContent = (TextView) helper.getView(R.id.tv_comment_content);
        //展开或收起：TextView
        final TextView expandOrCollapse = (TextView) helper.getView(R.id.tv_expand_or_collapse);
        CustomListView replyListView = (CustomListView) helper.getView(R.id.clv_comment_reply);
        LinearLayout rootLayout = (LinearLayout) helper.getView(R.id.ll_comment_root);

        // Listeners are set again on every bind so a recycled row reports its current item and
        // position, not those of the row it last showed.
        replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onCallBackClick(v, item, position);
            }
        });

        // The avatar path and an upload base URL go through StrUtils.getTrueHttp before the
        // circular load, with the toolbar head drawable as both placeholder and error image.
        String imgHttp = StrUtils.getTrueHttp(bbs.userAvatar, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(mContext,
                R.drawable.ic_toolbar_head,
                R.drawable.ic_toolbar_head,
                imgHttp,
                logoImage);
        nameText.setText(bbs.nickName == null ? "" : bbs.nickName);
        // createDate is unboxed directly, so it must be set on every item.
        timeText.setText("" + TimeTransform.getRecentlyDate(bbs.createDate.longValue()));
        // Null counts show as 0 instead of failing on unboxing.
        likeText.setText(String.valueOf(bbs.likeTotal == null ? 0 : bbs.likeTotal.intValue()));
        messageText.setText(String.valueOf(bbs.replyTotal == null ? 0 : bbs.replyTotal.intValue()));
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onCallBackClick(v, item, position);
            }
        });

        // Both branches set the icon and the text colour so a recycled row never keeps the
        // previous row's liked look.
        int likeRes;
        if (bbs.isLiked) {
            likeRes = R.drawable.ic_content_like;
            likeText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            likeRes = R.drawable.ic_content_like_default;
            likeText.setTextColor(mContext.getResources().getColor(R.color.textColorDefault));
        }
        Drawable likeDrawable = mContext.getResources().getDrawable(likeRes);
        // setCompoundDrawables draws nothing without bounds, so the icon is fixed at 50 by 50
        // pixels here.
        likeDrawable.setBounds(0, 0, 50, 50);
        likeText.setCompoundDrawables(likeDrawable, null, null, null);

        // 根据位置获取文本状态
        int state = mTextStateList.get(position, STATE_UNKNOW);

        //还没确认是否有可展开的
        if (state == STATE_UNKNOW) {
            // 监听TextView判断是否已超过行数 , 超过最大行数则显示展开收起view，反之隐藏
            tvCommentContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself first so the measurement runs once per unknown bind and does
                    // not fire on later draws.
                    tvCommentContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // By pre-draw the text has been laid out with no line limit, so this is the
                    // full count: 5 lines gives COLLAPSED, 3 gives NOT_OVERFLOW.
                    int lineCount = tvCommentContent.getLineCount();

                    if (lineCount > MAX_LINE_COUNT) {

                        // 不显示全部
                        tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                        // 展开或收起可见
                        expandOrCollapse.setVisibility(View.VISIBLE);
                        // 设置为：全文
                        expandOrCollapse.setText("全文");
                        // 缓存该位置文本状态
                        mTextStateList.put(position, STATE_COLLAPSED);

                    } else {

                        // 展开或收起不可见
                        expandOrCollapse.setVisibility(View.GONE);
                        // 缓存该位置文本状态
                        mTextStateList.put(position, STATE_NOT_OVERFLOW);
                    }
                    // Returning true lets this frame draw; the maxLines change asks for a fresh
                    // layout.
                    return true;
                }
            });

            // Lifts the limit before setting the text, because a recycled view may still be folded
            // and would report at most three lines.
            tvCommentContent.setMaxLines(Integer.MAX_VALUE);
            tvCommentContent.setText(bbs.content == null ? "" : bbs.content);

            //已确认展开或收起状态
        } else {

            // Measured rows skip the pre-draw listener and apply the cached state directly.
            switch (state) {

                case STATE_NOT_OVERFLOW:

                    // 展开或收起不可见
                    expandOrCollapse.setVisibility(View.GONE);

                    break;
                case STATE_COLLAPSED:

                    //设置最大行数
                    tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                    //全文可见
                    expandOrCollapse.setVisibility(View.VISIBLE);
                    //设置为：全文
                    expandOrCollapse.setText("全文");

                    break;
                // Expanded rows show the whole body, with the toggle offering 收起 to fold it again.
                case STATE_EXPANDED:

                    tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrCollapse.setVisibility(View.VISIBLE);
                    expandOrCollapse.setText("收起");

                    break;
            }

            //TextView内容文本
            tvCommentContent.setText(bbs.content == null ? "" : bbs.content);
        }


        // 监听展开收起点击
        expandOrCollapse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the state at click time, not at bind time, so repeated taps alternate:
                // COLLAPSED to EXPANDED, then back.
                int state = mTextStateList.get(position, STATE_UNKNOW);
                // Clicks while the state is unknown or not overflowing change nothing.
                if (state == STATE_COLLAPSED) {

                    // 展开全部
                    tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrCollapse.setText("收起");
                    mTextStateList.put(position, STATE_EXPANDED);

                } else if (state == STATE_EXPANDED) {

                    // 收起
                    tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                    expandOrCollapse.setText("全文");
                    mTextStateList.put(position, STATE_COLLAPSED);
                }
            }
        });

    }

    /**
     * Implemented by the host screen; the view argument tells which label, reply or like, was
     * tapped.
     */
    public interface OnClickCallBack {
        void onCallBackClick(View view, Object item, int position);
    }
}
