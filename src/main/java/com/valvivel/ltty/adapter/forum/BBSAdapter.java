/*
 * Renders forum topic rows with avatar, name, title, like count, relative time, reply count and an
 * optional image grid. Tapping a row opens MainThemeContentActivity with the topic and the
 * adapter's Teams. Tapping the like count goes to likeOpt, which requires login and calls
 * BBSModel.likeAndDisLike. On success, setLikeView recomputes the count from the TextView's own
 * text and writes it back into the BBS. The inner holder reads the adapter's mContext, teams and
 * isJumpToUserBBSList, so setTeams and setCancleJumpToUserBBS should run before rows are bound or
 * clicked.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.multiview.MultiView;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.forum.MainThemeContentActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class BBSAdapter extends RecyclerAdapter<BBS> {
    private Context mContext;
    /**
     * Passed unchanged to every opened topic screen; it stays null in the extras if setTeams is
     * never called.
     */
    private Teams teams;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    private int topicId = -1;

    public BBSAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    @Override
    public BaseViewHolder<BBS> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    /**
     * Read on each bind; once cleared, later binds no longer attach this holder as click listener
     * to the name and avatar.
     */
    private boolean isJumpToUserBBSList = true;

    /**
     * 关闭跳转到个人主贴界面
     */
    public void setCancleJumpToUserBBS() {
        isJumpToUserBBSList = false;
    }

    class BBSViewHolder extends BaseViewHolder<BBS> implements View.OnClickListener {
        private ImageView mAvatar;
        private TextView mName;
        private TextView mTitle;
        private TextView mLikeNum;
        private TextView mTime;
        private TextView mCommentNum;
        private MultiView mMultiView;
        private BBS mBBS;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_maintheme);
        }

        @Override
        public void onInitializeView() {
            mAvatar = (ImageView) findViewById(R.id.avatar);
            mName = (TextView) findViewById(R.id.name);
            mTitle = (TextView) findViewById(R.id.title);
            mLikeNum = (TextView) findViewById(R.id.like_num);
            mTime = (TextView) findViewById(R.id.time);
            mCommentNum = (TextView) findViewById(R.id.comment_num);
            mMultiView = (MultiView) findViewById(R.id.multi_view);
        }

        @Override
        public void setData(BBS bbs) {
            super.setData(bbs);
            mBBS = bbs;
            // The avatar path is resolved against a fixed upload base path, and ic_toolbar_head
            // serves both while loading and on failure.
            String trueHttp = StrUtils.getTrueHttp(bbs.userAvatar, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageViewToCircle(mContext, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, trueHttp, mAvatar);
            mName.setText(bbs.nickName);
            mTitle.setText(bbs.title);
            // The leading space keeps the number apart from the compound drawable; setLikeView
            // later trims and parses this text, so it must stay a plain integer.
            mLikeNum.setText(" " + bbs.likeTotal);
            // Re-set on every bind and reads mBBS rather than the bind argument, so a recycled
            // holder likes the topic it currently shows.
            mLikeNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeOpt(mLikeNum, mBBS);
                }
            });
            // createDate is turned into a relative date string for display.
            String recentlyDate = TimeTransform.getRecentlyDate(bbs.createDate);
            mTime.setText(recentlyDate + "");
            mCommentNum.setText(" " + bbs.replyTotal);
            // With null or empty images, the MultiView is cleared and hidden so a recycled row
            // shows nothing left over.
            if (bbs.images != null && !bbs.images.isEmpty()) {
                // Thumbnails come from images and full-size copies from oImages, each split on
                // commas and resolved against the same base path; the two lists are built
                // independently and handed to the MultiView as they are.
                String[] strings = StrUtils.getObject(bbs.images, ",");
                if (strings != null) {
                    List<String> mMultiImages = new ArrayList<>();
                    for (String imageUrl : strings) {
                        mMultiImages.add(StrUtils.getTrueHttp(imageUrl, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"));
                    }
                    List<String> mMultiHdImages = new ArrayList<>();
                    String[] strings1 = StrUtils.getObject(bbs.oImages, ",");
                    for (int i = 0; i < strings1.length; i++) {
                        mMultiHdImages.add(StrUtils.getTrueHttp(strings1[i], "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"));
                    }
                    // Cleared before new images are set because the holder is reused for other
                    // topics.
                    mMultiView.clear();
                    mMultiView.setImages(mMultiImages);
                    mMultiView.setHdImages(mMultiHdImages);
                    mMultiView.setVisibility(View.VISIBLE);
                } else {
                    mMultiView.clear();
                    mMultiView.setVisibility(View.GONE);
                }
            } else {
                mMultiView.clear();
                mMultiView.setVisibility(View.GONE);
            }
            if (isJumpToUserBBSList) {
                mName.setOnClickListener(this);
                mAvatar.setOnClickListener(this);
            }
        }

        /**
         * The extras carry the whole serialized topic, its topicId under "BBSId" and the adapter's
         * Teams under "team".
         */
        @Override
        public void onItemViewClick(BBS bbs) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BBS", bbs);
            bundle.putInt("BBSId", bbs.topicId);
            bundle.putSerializable("team", getTeams());
            intent.putExtras(bundle);
            intent.setClass(BBSAdapter.this.getContext(), MainThemeContentActivity.class);
            mContext.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * When logged out, this only opens LoginActivity and sends no request. Otherwise it sends type
     * 1 for the topic. A reply with code 1 and a non-null result stores the new like state and
     * bumps the visible count; any other reply changes nothing, and errors only show a toast.
     */
    public void likeOpt(final TextView mLikeNum, final BBS mBBS) {
        if (!AccountModel.getInstance().isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            BBSModel.getInstance().likeAndDisLike(1, mBBS.topicId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                    super.onNext(booleanBaseSingleResult);
                    if (booleanBaseSingleResult.code == 1) {
                        if (booleanBaseSingleResult.result != null) {
                            mBBS.isLiked = booleanBaseSingleResult.result;
                            setLikeView(mLikeNum, booleanBaseSingleResult.result, true, mBBS);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(mContext, "操作异常！");
                }
            });
        }
    }

    /**
     * The count comes from the TextView's current text, so it must parse as an integer after
     * trimming or parseInt throws. With isGet true, true adds one and false subtracts one. For
     * example, " 5" with true becomes " 6" with the filled icon, and " 0" with false becomes "
     * -1". With isGet false or a null like, only the icon changes. Every branch assigns like_icon,
     * so the drawable lookup never receives 0.
     */
    public void setLikeView(TextView mLikeNum, Boolean like, boolean isGet, BBS mBBS) {
        int like_icon = 0;
        int count = Integer.parseInt(mLikeNum.getText().toString().trim() == null ? "0" : mLikeNum.getText().toString().trim());
        if (like == null) {
            if (isGet) {
                mLikeNum.setText(" " + count);
                like_icon = R.drawable.ic_content_like_default;
            } else {
                like_icon = R.drawable.ic_content_like_default;
            }
        } else if (like) {
            like_icon = R.drawable.ic_content_like;
            if (isGet) {
                mLikeNum.setText(" " + (++count));
            }
        } else {
            if (isGet) {
                if (count == 0) {
                    mLikeNum.setText(" " + (--count));
                    like_icon = R.drawable.ic_content_like_default;
                } else if (count > 0) {
                    mLikeNum.setText(" " + (--count));
                    like_icon = R.drawable.ic_content_like_default;
                } else {
                    mLikeNum.setText(" " + (--count));
                    like_icon = R.drawable.ic_content_like_default;
                }
            } else {
                like_icon = R.drawable.ic_content_like_default;
            }
        }
        // 点赞总数不记为负数
        int allLikeNum = Integer.parseInt(mLikeNum.getText().toString().trim() == null ? "0" : mLikeNum.getText().toString().trim());
        if (allLikeNum < 0) {
            mBBS.likeTotal = 0;
        } else {
            mBBS.likeTotal = allLikeNum;
        }
        Drawable drawable = mContext.getResources().getDrawable(like_icon);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLikeNum.setCompoundDrawables(drawable, null, null, null);
    }
}
