/*
 * Renders each LiveRoom as one row holding its content, its time and an optional state label, in a
 * layout the caller supplies.
 */
package com.valvivel.ltty.adapter.match;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.LiveRoom;

import java.util.List;

/**
 * <p>Description: 历史一句话数据的内容</p>
 */
public class LiveRoomAdapter extends SuperAdapter<LiveRoom> {
    public LiveRoomAdapter(Context context, List<LiveRoom> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LiveRoom item) {
        TextView content =  (TextView)holder.getView(R.id.tv_content);
        TextView stateName =  (TextView)holder.getView(R.id.tv_statename);
        TextView time =  (TextView)holder.getView(R.id.tv_time);
        content.setText(item.content);
        time.setText(item.time);
        // Visibility is set in both branches because rows are reused. Only null hides the label,
        // so an empty stateName still leaves a visible, blank label.
        if(item.stateName!=null){
            stateName.setVisibility(View.VISIBLE);
            stateName.setText(item.stateName);
        }else{
            stateName.setVisibility(View.GONE);
        }
    }
}
