/*
 * Supplies rows for a list or grid from a list of Function items: each row shows the item's
 * iconName as text and loads its iconLink into an image view. Rows are inflated from the layout id
 * given to the constructor and reused through a ViewHolder kept in the row's tag. getCount and
 * getView both read mGridData, so setGridData swaps what is shown and then triggers a redraw.
 */
package com.valvivel.ltty.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Function;

import java.util.ArrayList;
import java.util.List;

public class PersonMenuFineAdapter extends ArrayAdapter<Function> {
	private Context mContext;
	private int layoutResourceId;
	private List<Function> mGridData = new ArrayList<Function>();

	@Override
	public int getCount() {
		// Counting mGridData keeps getView's get(position) within bounds for whatever list
		// setGridData last supplied; a null list would throw here.
		return mGridData.size();
	}

	public void setGridData(List<Function> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}
	public PersonMenuFineAdapter(Context context, int layoutResourceId, List<Function> data) {
		super(context, layoutResourceId, data);
		this.mContext = context;
		this.layoutResourceId = layoutResourceId;
		this.mGridData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// The cast requires the constructor's Context to be an Activity; any other Context
			// throws ClassCastException on the first inflation.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.mAvatar = (ImageView) row.findViewById(R.id.iv_person_menu_icon);
			holder.mTitle = (TextView) row.findViewById(R.id.tv_person_menu_title);
			holder.mItem = (LinearLayout) row.findViewById(R.id.find_layout);
			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		Function item = mGridData.get(position);
		holder.mTitle.setText(item.iconName);
		ShowImageUtils.showImageView(mContext, R.drawable.ic_error_guess_header, R.drawable.ic_toolbar_head, item.iconLink, holder.mAvatar);
		return row;
	}

	private class ViewHolder {
        ImageView mAvatar;
		TextView mTitle;
		LinearLayout mItem;
	}

}
