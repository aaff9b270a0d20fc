/*
 * Backs a refreshable RecyclerView of top-row personal menu entries, using item_person_menu_top.
 * Each holder loads the icon with Glide through CircleTransform, sets the title and keeps the
 * bound item. Taps do nothing, and no placeholder or error image is set for the icon.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.widget.refreshrecyclerview.BaseViewHolder;
import com.valvivel.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.PersonMenu;
import com.valvivel.ltty.modle.net.CircleTransform;

public class PersonMenuTopAdapter extends RecyclerAdapter<PersonMenu> {

    /**
     * Used as the Glide context and the CircleTransform context inside the holder.
     */
    private Context mContext;

    public PersonMenuTopAdapter(Context context){
        super(context);
        mContext=context;

    }

    @Override
    public BaseViewHolder<PersonMenu> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PersonMenu> {
        private ImageView mAvatar;
        private TextView mTitle;

        /**
         * Holds the item from the latest setData call and is replaced on every rebind.
         */
        private PersonMenu mBBS;
        public BBSViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_person_menu_top);
        }

        @Override
        public void onInitializeView() {
            mAvatar = (ImageView) findViewById(R.id.iv_person_menu_icon);
            mTitle = (TextView) findViewById(R.id.tv_person_menu_title);
        }

        @Override
        public void setData(PersonMenu menu) {
            super.setData(menu);
            mBBS = menu;
            // icon_id goes to Glide as the load source; CircleTransform changes the loaded image
            // before it is shown.
            Glide.with(mContext).load(menu.icon_id).transform(new CircleTransform(mContext)).into(mAvatar);
            mTitle.setText(menu.title);
        }

        /**
         * Left empty, so taps on these entries are not handled.
         */
        @Override
        public void onItemViewClick(PersonMenu object) {
        }
    }
}
