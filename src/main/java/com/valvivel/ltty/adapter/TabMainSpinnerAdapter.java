/*
 * Shows a list of Teams as name rows in a dropdown, tinting each name blue when its isAttention
 * flag is set and white otherwise. The adapter passes the callback from its constructor to every
 * holder it creates. A tap on a row hands that row's Teams object to getAttentionId, which is how
 * the owning screen learns which team was picked.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;

/**
 * 主界面球队下拉菜单适配器
 */
public class TabMainSpinnerAdapter extends RecyclerAdapter<Teams> {

    /**
     * Set once in the constructor and shared by every holder; if it is null, a row tap fails when
     * getAttentionId is called on it.
     */
    private CallBackTeamPosition mCallBackId;
    public TabMainSpinnerAdapter(Context context,CallBackTeamPosition callBackId) {
        super(context);
        this.mCallBackId = callBackId;
    }

    @Override
    public BaseViewHolder<Teams> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new JavaTextViewHolder(parent,mCallBackId);
    }

    class JavaTextViewHolder extends BaseViewHolder<Teams> {
        private TextView mName;
        private CallBackTeamPosition mCallBackId;
        public JavaTextViewHolder(ViewGroup itemView,CallBackTeamPosition callBackTeamPosition) {
            super(itemView, R.layout.item_balls_menu_pop);
            this.mCallBackId = callBackTeamPosition;
        }

        @Override
        public void onInitializeView() {
            mName = (TextView) findViewById(R.id.tv_ball_name);
        }

        @Override
        public void setData(Teams object) {
            super.setData(object);
            mName.setText(object.teamName);
            // Both branches set a colour so that a recycled row never keeps the blue left by a
            // followed team it showed before.
            if (object.isAttention){
                mName.setTextColor(itemView.getContext().getResources().getColor(R.color.blue));
            }else{
                mName.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onItemViewClick(Teams data) {
            mCallBackId.getAttentionId(data);
        }
    }

    public interface CallBackTeamPosition{
        public void getAttentionId(Teams id);
    }

}
