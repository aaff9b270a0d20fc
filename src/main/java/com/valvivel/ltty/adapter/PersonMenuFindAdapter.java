/*
 * Backs a refreshable RecyclerView of personal menu entries. Each holder uses
 * item_person_menu_find and shows a circular icon and a title. The adapter keeps its own Context
 * because the holder needs one to load the image. Item taps are received and ignored.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.PersonMenu;

public class PersonMenuFindAdapter extends RecyclerAdapter<PersonMenu> {

    /**
     * Kept for ShowImageUtils in the inner holder, which reaches it through the enclosing adapter.
     */
    private Context mContext;

    public PersonMenuFindAdapter(Context context){
        super(context);
        mContext=context;

    }

    @Override
    public BaseViewHolder<PersonMenu> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PersonMenu> {
        private ImageView mAvatar;
        private TextView mTitle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_person_menu_find);
        }

        @Override
        public void onInitializeView() {
            mAvatar = (ImageView) findViewById(R.id.iv_person_menu_icon);
            mTitle = (TextView) findViewById(R.id.tv_person_menu_title);
        }

        @Override
        public void setData(PersonMenu menu) {
            super.setData(menu);

            // The icon is cropped to a circle, and ic_toolbar_head is used both while loading and
            // on error.
            ShowImageUtils.showImageViewToCircle(mContext,R.drawable.ic_toolbar_head,R.drawable.ic_toolbar_head,menu.icon_id,mAvatar);

            mTitle.setText(menu.title);
        }

        /**
         * Left empty, so tapping an entry has no effect here.
         */
        @Override
        public void onItemViewClick(PersonMenu object) {
        }
    }
}
