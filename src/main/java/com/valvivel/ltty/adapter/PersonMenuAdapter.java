/*
 * Shows personal menu entries in a grid, each with an icon and a title. getView inflates a row
 * only when none is recycled and keeps its views in a ViewHolder in the row's tag. It then fills
 * the title and loads the icon through ShowImageUtils. getCount follows mGridData, which
 * setGridData replaces before calling notifyDataSetChanged.
 */
package com.valvivel.ltty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.PersonMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义GridTeview显示个人菜单列表适配器
 *
 */

public class PersonMenuAdapter extends ArrayAdapter<PersonMenu> {

    /**
     * Cast to Activity in getView for inflation, so the adapter must be created with an Activity.
     */
    private Context mContext;
    private int layoutResourceId;
    private List<PersonMenu> mGridData = new ArrayList<>();

    public PersonMenuAdapter(Context mContext, int layoutResourceId, List<PersonMenu> objects) {
        super(mContext, layoutResourceId, objects);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        // The constructor's list is kept as-is, so edits the caller makes to it show after
        // notifyDataSetChanged.
        this.mGridData = objects;
    }

    /**
     * 更新数据
     *
     * @param mGridData
     */
    public void setGridData(ArrayList<PersonMenu> mGridData) {
        // Only mGridData changes; getCount follows mGridData, so the new list may be of any size.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // Inflating with attachToRoot false lets the grid add the row itself, while the parent
            // still supplies layout params.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.mAvatar = (ImageView) row.findViewById(R.id.iv_person_menu_icon);
            holder.mTitle = (TextView) row.findViewById(R.id.tv_person_menu_title);

            // The holder is kept in the tag so that later calls with this row skip the
            // findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Read from mGridData, so after setGridData the positions refer to the new list.
        PersonMenu personMenu = mGridData.get(position);

        // The title is set directly, without a null check.
        holder.mTitle.setText(personMenu.title);

        // icon_id is the image source; ic_error_guess_header is the placeholder and
        // ic_toolbar_head the error image.
        ShowImageUtils.showImageView(mContext,R.drawable.ic_error_guess_header,R.drawable.ic_toolbar_head,personMenu.icon_id,holder.mAvatar);

        return row;
    }

    private class ViewHolder {
        ImageView mAvatar;
        TextView mTitle;
    }
}
