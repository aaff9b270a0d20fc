/*
 * Shows forums grouped by classification. The outer adapter binds each classification with an
 * optional heading and a nested vertical RecyclerView, and ChildContentAdapter fills that list
 * with forum rows. Tapping a forum either hands it back to the hosting Activity as a result and
 * finishes, or opens ForumDetailsActivity, depending on the constructor's isFinish. The follow
 * button sends a login prompt when logged out and otherwise calls setForumFocus. On success, that
 * call edits the row's fan count and follow state in place and redraws the nested list.
 */
package com.valvivel.ltty.adapter.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.forum.ForumDetailsActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.utils.OnSingleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ForumPlateChildAdapter extends SuperAdapter<ForumHasChildPlateList.ResultBean> {
    private final LayoutInflater mLayoutInflater;
    private final Activity context;
    /**
     * Fixed at construction; true puts every forum tap into pick-and-return mode.
     */
    private boolean isFinish;

    public ForumPlateChildAdapter(Activity context, List<ForumHasChildPlateList.ResultBean> items, @LayoutRes int layoutResId, boolean isFinish) {
        super(context, items, layoutResId);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isFinish = isFinish;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumHasChildPlateList.ResultBean item) {
        TextView tvChildPlate = (TextView) holder.findViewById(R.id.tvChildPlate);
        // A blank classifyName hides the heading block and its divider, leaving only the nested
        // list.
        if (StringUtils.isNotBlank(item.classifyName)) {
            tvChildPlate.setText(item.classifyName);
            holder.findViewById(R.id.llChildPlate).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.viewDividerLine).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.llChildPlate).setVisibility(View.GONE);
            holder.findViewById(R.id.viewDividerLine).setVisibility(View.GONE);
            tvChildPlate.setText("");
        }
        RecyclerView rvChild = (RecyclerView) holder.findViewById(R.id.recycler_view);
        // Every bind builds a fresh layout manager and child adapter from the item's own list, so
        // nested rows never carry over from a recycled classification.
        rvChild.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvChild.setAdapter(new ChildContentAdapter(item.listBbsCollocationObject, item.classifyName));
    }

    class ChildContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean> itemList;
        private String classifyName;

        public ChildContentAdapter(List<ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean> itemList, String classifyName) {
            this.itemList = itemList;
            this.classifyName = classifyName;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_forum_plate_child_list, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // final, so the click listeners below act on this position's forum even after the
            // holder is rebound.
            final ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean item = itemList.get(position);
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder holder1 = (ImageViewHolder) holder;
                holder1.rlView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick(View v) {
                        if (isFinish) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chooseForum", item);
                            intent.putExtras(bundle);
                            // The caller reads the chosen forum from the "chooseForum" extra of
                            // this RESULT_OK intent.
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        } else {
                            Intent intent = new Intent();
                            // The same forum id goes out under both "teamId" and "Id", and the
                            // follow state goes out as "isFocus".
                            intent.putExtra("teamId", item.id);
                            intent.putExtra("Id", item.id);
                            intent.putExtra("teamName", item.projectName);
                            intent.putExtra("isFocus", item.type);
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                });
                // While the icon loads a placeholder is shown, and a failed load shows the error
                // header. All variants are cached on disk and no fade is applied.
                Glide.with(getContext())
                        .load(item.projectIcon)
                        .error(R.drawable.ic_error_item_header)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_news_item_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder1.imageView);

                if (StringUtils.isNotBlank(item.projectName)) {
                    holder1.tvForumName.setText(item.projectName);
                } else {
                    holder1.tvForumName.setText("");
                }
                // Zero or negative counts both display as 0; fansNum -2, for example, shows
                // "粉丝：0".
                if (item.fansNum > 0) {
                    holder1.tvFansCount.setText("粉丝：" + item.fansNum);
                } else {
                    holder1.tvFansCount.setText("粉丝：0");
                }
                if (item.postNum > 0) {
                    holder1.tvTheme.setText("帖子：" + item.postNum);
                } else {
                    holder1.tvTheme.setText("帖子：0");
                }
                holder1.tvFollow.setSelected(false);
                // A type of 1 counts as followed here. Its button requests type 0 (unfollow), and
                // any other value shows "+ 关注" and requests type 1.
                if (item.type == 1) {
                    holder1.tvFollow.setText("已关注");
                    holder1.tvFollow.setBackgroundResource(R.drawable.select_forum_focus_select);
                    holder1.tvFollow.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_gray_to_red));
                    holder1.tvFollow.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void OnSingleClick(View v) {
                            if (!AccountModel.getInstance().isLogin()) {
                                // When logged out, login is started for a result on the host
                                // Activity with request code 30 and no request is sent.
                                context.startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                            } else {
                                setForumFocus(item.id, 0, item);
                            }
                        }
                    });
                } else {
                    holder1.tvFollow.setText("+ 关注");
                    holder1.tvFollow.setBackgroundResource(R.drawable.select_forum_focus_default);
                    holder1.tvFollow.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_red_to_gray));
                    holder1.tvFollow.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void OnSingleClick(View v) {
                            if (!AccountModel.getInstance().isLogin()) {
                                context.startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                            } else {
                                setForumFocus(item.id, 1, item);
                            }
                        }
                    });
                }
                // Only the last row of a named classification drops its small separator; in an
                // unnamed group the last row keeps it.
                if (position + 1 == itemList.size() && StringUtils.isNotBlank(classifyName)) {
                    holder1.viewSmallLine.setVisibility(View.GONE);
                } else {
                    holder1.viewSmallLine.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null forum list yields an empty nested list instead of an exception.
            return itemList == null ? 0 : itemList.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private final View rlView;
            private final View viewSmallLine;
            private CircleImageView imageView;
            private TextView tvTheme, tvForumName, tvFansCount, tvFollow;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (CircleImageView) itemView.findViewById(R.id.ivForumLogo);
                tvTheme = (TextView) itemView.findViewById(R.id.tvTheme);
                tvForumName = (TextView) itemView.findViewById(R.id.tvForumName);
                tvFansCount = (TextView) itemView.findViewById(R.id.tvFansCount);
                tvFollow = (TextView) itemView.findViewById(R.id.tvFollow);
                viewSmallLine = itemView.findViewById(R.id.viewSmallLine);
                rlView =  itemView.findViewById(R.id.rlView);
            }
        }

        /**
         * 设置关注、取消关注
         */
        public void setForumFocus(int id, int type, final ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean resultBean) {
            // Only a reply with code 1 changes anything. fansNum moves by the old state: a
            // followed forum loses one fan, any other gains one. type then takes the server's
            // result. For example, type 0 with fansNum 4 and result 1 becomes fansNum 5 and type
            // 1, and notifyDataSetChanged rebinds the button as "已关注". Errors only reach the base
            // handler.
            BBSModel.getInstance().setForumFocus(id, type, new ServiceResponse<BaseSingleResult<Integer>>() {
                @Override
                public void onNext(BaseSingleResult<Integer> item) {
                    if (item != null && item.code == 1) {
                        if (resultBean.type == 1) {
                            resultBean.fansNum--;
                            resultBean.type = item.result;
                        } else {
                            resultBean.fansNum++;
                            resultBean.type = item.result;
                        }
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }
}
