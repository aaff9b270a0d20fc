/*
 * Binds Teams items to recycler rows built from the item_menu layout and shows only the team name.
 * The adapter makes one NBAViewHolder per row. The holder finds its name view in onInitializeView
 * and fills it in setData, so setData depends on onInitializeView having run first.
 */
package com.valvivel.ltty.adapter.datas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;

/**
 * NBAFragment适配器
 */
public class NBADatasAdapter extends RecyclerAdapter<Teams> {

    public NBADatasAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Teams> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new NBAViewHolder(parent);
    }

    /**
     * NBAFragment ViewHolder
     */
    public class NBAViewHolder extends BaseViewHolder<Teams> implements View.OnClickListener {

        private TextView mName;


        public NBAViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_menu);
        }

        @Override
        public void onClick(View v) {
            // Reads the context from the enclosing adapter, which is why the holder is an inner,
            // non-static class.
            ToastUtils.show(NBADatasAdapter.this.getContext(), "点击头像及用户名");
        }

        @Override
        public void onInitializeView() {
            mName = (TextView) findViewById(R.id.tv_name);
        }

        @Override
        public void setData(final Teams data) {
            super.setData(data);
            // A null teamName is shown as empty text.
            mName.setText(data.teamName==null?"":data.teamName);

        }

    }
}
