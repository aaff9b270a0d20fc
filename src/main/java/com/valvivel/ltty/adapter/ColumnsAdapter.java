/*
 * Shows forum section tags in a grid, one TextView per BallTeam. getView reuses rows through a
 * ViewHolder kept in the row's tag. It styles the tag as checked or unchecked from item.isChecked,
 * and reports taps to CallBackSelect with the position and tag name. getCount and getItem read
 * mGridData, so setGridData replaces what the grid shows. The adapter never changes isChecked
 * itself; the callback's owner must update the items and refresh.
 */
package com.valvivel.ltty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.listener.CallBackSelect;
import com.valvivel.ltty.modle.bean.BallTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义GridTeview显示论坛专区列表适配器
 *
 */

public class ColumnsAdapter extends ArrayAdapter<BallTeam> {

    /**
     * Must be an Activity, because getView casts it to Activity to get a LayoutInflater.
     */
    private Context mContext;
    private int layoutResourceId;
    private List<BallTeam> mGridData = new ArrayList<>();
    /**
     * Called on every tag tap; a null callback would throw when a tag is clicked.
     */
    CallBackSelect callBackSelect;

    public ColumnsAdapter(Context mContext, int layoutResourceId, List<BallTeam> objects,CallBackSelect callBackSelect) {
        super(mContext, layoutResourceId, objects);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        // The same list is kept here and passed to ArrayAdapter, so changes made to it by the
        // caller show after notifyDataSetChanged.
        this.mGridData = objects;
        this.callBackSelect=callBackSelect;
    }

    /**
     * 更新数据
     *
     * @param mGridData
     */
    public void setGridData(ArrayList<BallTeam> mGridData) {
        // Only mGridData is replaced; getCount and getItem read from mGridData, so the new list
        // drives what is shown.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public BallTeam getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;


        if (row == null) {
            // A new row is inflated only when no recycled convertView is offered; otherwise the
            // saved ViewHolder is reused.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();

            holder.mName = (TextView) row.findViewById(R.id.tv_news_column);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Looked up again on each call, because a recycled row may now show a different position.
        final BallTeam item = mGridData.get(position);

        final String tagname = item.tagname;

        // A null tag name shows as an empty string.
        holder.mName.setText(tagname == null ? "" : tagname);

        //被选中的title颜色状态
        if (item.isChecked) {
            // Both branches set background and text color, so a recycled row never keeps a
            // previous item's checked style.
            holder.mName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rectangle_stroke_checked));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rectangle_stroke_default));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.color_black33_text));
        }


        //监听
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBackSelect.selectForumPos(position,item.tagname);

            }
        });


        return row;
    }

    private class ViewHolder {

        TextView mName;

    }
}
