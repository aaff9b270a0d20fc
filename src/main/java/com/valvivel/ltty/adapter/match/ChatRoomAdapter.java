/*
 * Shows chat messages as rows with a left-hand and a right-hand slot, each with name, text and
 * round portrait. onBind compares each message's id with the logged-in account's uId: a match
 * fills only the right slot, anything else only the left. updateDate refills the held message list
 * in place, swaps the user-info list and asks for a redraw. clearData empties both lists.
 */
package com.valvivel.ltty.adapter.match;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.rongYunUserInfor;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.JLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * <p>Description:聊天室界面</p>
 */
public class ChatRoomAdapter extends SuperAdapter<LiveRoom> {
    /**
     * Same list object given to the base constructor, so updateDate and clearData change its
     * contents in place instead of replacing it.
     */
    private List<LiveRoom> items;
    /**
     * Only stored, logged and cleared in this class; onBind never reads it.
     */
    private List<rongYunUserInfor> userInfors;
    public ChatRoomAdapter(Context context, List<LiveRoom> items,List<rongYunUserInfor> userInfors, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.userInfors = userInfors;
        this.items = items;
    }
    /**
     * The new items are copied into the list the base adapter renders, and userInfors is kept by
     * reference. A null userInfors throws here before the refresh.
     */
    public void updateDate(List<LiveRoom> items,List<rongYunUserInfor> userInfors){
        // Skips the copy when the caller passes this very list, since clear() would otherwise
        // empty the source before addAll copies from it.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.userInfors = userInfors;
        JLog.i("---------items:"+items.size());
        JLog.i("---------userInfors:"+userInfors.size());
        notifyDataSetChanged();
    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LiveRoom item) {
        TextView chat_left_name = (TextView) holder.findViewById(R.id.chat_left_name);
        TextView left_content = (TextView) holder.findViewById(R.id.left_content);
        TextView chat_right_name = (TextView) holder.findViewById(R.id.chat_right_name);
        TextView tv_right_content = (TextView) holder.findViewById(R.id.tv_right_content);
        CircleImageView chat_left_img = (CircleImageView)holder.findViewById(R.id.chat_left_img);
        CircleImageView chat_right_img = (CircleImageView)holder.findViewById(R.id.chat_right_img);
        // With no account, for example when logged out, every row falls to the other-user branch.
        Account account = AccountModel.getInstance().getAccount();
        JLog.i("------rongYunUserInfor----"+item.id);
        // Both ids are turned into strings before comparing, so 42 and "42" count as the same user
        // whatever the fields' types are.
        if(account!=null && (item.id+"").equals(account.uId+"")){//查询自己的信息
            JLog.i("------用户的id----"+account.uId);
            JLog.i("------融云的id----"+item.id);
            JLog.i("--------查看自己信息----------");
            // Each branch sets all six views, because a reused row may still show the other side
            // from its previous message.
            chat_left_name.setVisibility(View.GONE);
            left_content.setVisibility(View.GONE);
            chat_left_img.setVisibility(View.GONE);
            chat_right_img.setVisibility(View.VISIBLE);
            chat_right_name.setVisibility(View.VISIBLE);
            tv_right_content.setVisibility(View.VISIBLE);
            chat_right_name.setText(item.name);
            tv_right_content.setText(item.content);
            //加载头像
            Glide.with(getContext()).load(item.portraitUri)
                    .error(R.drawable.icon_left_menuheader)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(chat_right_img);
        }else{//查询别人的信息
            JLog.i("--------查看他人信息----------");
            chat_right_img.setVisibility(View.GONE);
            chat_right_name.setVisibility(View.GONE);
            tv_right_content.setVisibility(View.GONE);
            chat_left_name.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.VISIBLE);
            chat_left_img.setVisibility(View.VISIBLE);
            chat_left_name.setText(item.name);
            left_content.setText(item.content);
            // Same loading chain as the right side: icon_left_menuheader shows while loading and
            // on failure, and CircleTransform crops the portrait round.
            Glide.with(getContext()).load(item.portraitUri)
                    .error(R.drawable.icon_left_menuheader)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(chat_left_img);
        }
    }
    @Override
    public void clearData() {
        // Null checks let clearData run even if a list was never supplied.
        if (userInfors != null) {
            userInfors.clear();
        }
        if (items != null) {
            items.clear();
        }
    }
}
