/*
 * Binds BBS comment records into rows showing an avatar, name, relative time, like and reply
 * counts, and body text that folds to three lines behind a 全文/收起 toggle. Fold state is kept per
 * adapter position in mTextStateList. The first bind of a position measures the text in a pre-draw
 * pass and records whether it overflows; later binds reuse that state, and the toggle switches
 * between collapsed and expanded. Taps on the like view, the reply view and the row go to the
 * optional OnCallClickListener, and do nothing without one. The reply view is visible only while
 * AccountModel reports a login.
 */
package com.valvivel.ltty.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.utils.StrUtils;

import java.util.LinkedList;

public class CommentAdapter extends RecyclerAdapter<BBS> {

    /**
     * Null when the adapter is built through either shorter constructor, so every use checks it
     * first.
     */
    OnCallClickListener onItemClickListener;

    /**
     * @param context 上下文参数
     * @param onItemClickListener
     */
    public CommentAdapter(Context context,OnCallClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaves onItemClickListener null, which turns the reply, like and row callbacks into no-ops.
     */
    public CommentAdapter(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Passes an initial list straight to the base adapter and, like the constructor above, sets no
     * listener.
     */
    public CommentAdapter(Context context, LinkedList ts) {
        super(context, ts);
        mContext = context;
    }


    @Override
    public BaseViewHolder<BBS> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent);
    }

    class CommentViewHolder extends BaseViewHolder<BBS> implements View.OnClickListener,View.OnLongClickListener{

        View rootView;
        ImageView ivCommentLogo;
        TextView tvCommentName,tvCommentTime,tvCommentLike,tvCommentMessage,tvCommentContent,tv_comment_reply;
        TextView expandOrCollapse;
        CustomListView clvCommentReply;

        public CommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment);
        }

        @Override
        public void onInitializeView() {
            rootView = findViewById(R.id.ll_comment_root);
            ivCommentLogo = (ImageView) findViewById(R.id.iv_comment_logo);
            tvCommentName = (TextView) findViewById(R.id.tv_comment_name);
            tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
            tvCommentLike = (TextView) findViewById(R.id.tv_comment_like);
            tvCommentMessage = (TextView) findViewById(R.id.tv_comment_message);
            tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
            tv_comment_reply = (TextView) findViewById(R.id.tv_comment_reply);
            clvCommentReply = (CustomListView) findViewById(R.id.clv_comment_reply);
            expandOrCollapse = (TextView) findViewById(R.id.tv_expand_or_collapse);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        private BBS mBBS;
        int position;
        @Override
        public void setData(BBS bbs) {
            super.setData(bbs);
            mBBS = bbs;
            // 文本状态按条目位置记录
            position = getAdapterPosition();
            // Avatar paths are combined with the upload base address through StrUtils.getTrueHttp
            // before loading, and the two drawables go to the circle-cropping loader as its
            // fallback images.
            String trueHttp = StrUtils.getTrueHttp(bbs.userAvatar,
                    "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageViewToCircle(CommentAdapter.this.mContext,
                    R.drawable.ic_error_guess_header,
                    R.drawable.ic_toolbar_head,
                    trueHttp,
                    ivCommentLogo);

            //显示其他信息
            tvCommentName.setText(bbs.nickName==null?"":bbs.nickName);
            String recentlyDate = TimeTransform.getRecentlyDate(bbs.createDate);
            tvCommentTime.setText(""+recentlyDate);
            // Counts are turned into text by prefixing an empty string; if these fields are ints,
            // passing them to setText directly would be read as a string resource id.
            tvCommentLike.setText(""+bbs.likeTotal);
            tvCommentMessage.setText(""+bbs.replyTotal);
            if (!AccountModel.getInstance().isLogin()){
                // The reply button shows only when the user is logged in.
                tv_comment_reply.setVisibility(View.GONE);
            }else {
                tv_comment_reply.setVisibility(View.VISIBLE);
            }
            // A position that has never been bound reads as STATE_UNKNOW (-1) through the default
            // argument, which sends it into the measuring branch.
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                tvCommentContent.getViewTreeObserver().addOnPreDrawListener(
                         new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first, so the measurement runs only
                                // once for each bind that registers it.
                                tvCommentContent.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Example: text that wraps to 5 lines exceeds MAX_LINE_COUNT of 3,
                                // so it is cut to 3 lines, the toggle shows 全文 and the position is
                                // stored as STATE_COLLAPSED. Text of 3 lines or fewer hides the
                                // toggle and stores STATE_NOT_OVERFLOW.
                                if (tvCommentContent.getLineCount() > MAX_LINE_COUNT) {
                                    tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                                    expandOrCollapse.setVisibility(View.VISIBLE);
                                    expandOrCollapse.setText("全文");

                                    mTextStateList.put(position, STATE_COLLAPSED);

                                } else {
                                    expandOrCollapse.setVisibility(View.GONE);

                                    mTextStateList.put(position, STATE_NOT_OVERFLOW);

                                }
                                // Returning true lets the current frame draw with the new line
                                // limit in place.
                                return true;
                            }
                        });

                // The limit is lifted before the text is set, so a recycled holder left at three
                // lines still reports the full line count to the pre-draw listener.
                tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                tvCommentContent.setText(""+bbs.content);

            } else {
                // A state already recorded for this position is applied directly without measuring
                // again, and the text is set after the line limit.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        expandOrCollapse.setVisibility(View.GONE);
                        break;

                    case STATE_COLLAPSED:
                        tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                        expandOrCollapse.setVisibility(View.VISIBLE);
                        expandOrCollapse.setText("全文");
                        break;

                    case STATE_EXPANDED:
                        tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                        expandOrCollapse.setVisibility(View.VISIBLE);
                        expandOrCollapse.setText("收起");
                        break;
                }
                tvCommentContent.setText(""+bbs.content);
            }

            // A new listener is attached on every bind so the toggle reads the position this
            // holder currently shows.
            expandOrCollapse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only collapsed and expanded states respond to a tap; unknown or
                    // non-overflowing positions ignore it. Example: a collapsed position goes to
                    // unlimited lines with 收起 and is stored as STATE_EXPANDED, and a second tap
                    // returns it to three lines with 全文.
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        tvCommentContent.setMaxLines(Integer.MAX_VALUE);
                        expandOrCollapse.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        tvCommentContent.setMaxLines(MAX_LINE_COUNT);
                        expandOrCollapse.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            /**
             * 回复评论和点赞
             */
            tv_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply and like views both report through callBackViewClick with the same
                    // comment, so the listener tells them apart by the view it receives.
                    if (onItemClickListener != null){
                        if (onItemClickListener != null) {
                            onItemClickListener.callBackViewClick(v, mBBS);
                        }
                    }
                }
            });

            tvCommentLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        if (onItemClickListener != null) {
                            onItemClickListener.callBackViewClick(v, mBBS);
                        }
                    }
                }
            });
        }


        @Override
        public void onItemViewClick(BBS object) {
            // Overrides the base holder's row-click hook and hands the bound comment to
            // callBackItem.
            if (onItemClickListener != null){
                onItemClickListener.callBackItem(object);
            }
        }

        @Override
        public void onClick(View v) {
        }


        @Override
        public boolean onLongClick(View v) {
            // Returning false does not consume the long press, so Android's normal long-click
            // handling continues.
            return false;
        }
    }

    private Context mContext;

    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;//文本行数没有查过最大显示行数
    private final int STATE_COLLAPSED = 2;// 折叠状态
    private final int STATE_EXPANDED = 3;// 展开状态
    /**
     * Keyed by adapter position rather than by comment, so a state belongs to a slot in the list;
     * this class only adds or overwrites entries and never removes them.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<Integer>();// 记录文本状态，比如展开，还是折叠

    public interface OnCallClickListener{
        public void callBackItem(Object object);
        public void callBackViewClick(View view, Object object);
    }

}
