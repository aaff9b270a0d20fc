/*
 * Feeds the collection screen's tab pager. There is one tab label for each entry in titles.
 * Positions 0, 1 and 2 each create a new article, video or forum collection fragment, which gets
 * its index under the "tab_collect" argument.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.slidemenu.CollectFragment;
import com.valvivel.ltty.fragment.slidemenu.CollectFrumFragment;
import com.valvivel.ltty.fragment.slidemenu.CollectVideoFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class CollectIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private LayoutInflater inflate;
    private String[] titles;

    public CollectIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, not the three fragment kinds.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated view is cast straight to TextView, so the tab layout's root must be
            // one.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Stays null for any position other than 0, 1 or 2.
        Fragment f = null;
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 0);
            f = new CollectFragment();
            f.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 1);
            f = new CollectVideoFragment();
            f.setArguments(bundle);
        }else if (position==2){
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 2);
            f = new CollectFrumFragment();
            f.setArguments(bundle);
        }
        //根据不同的position返回不同的Fragment
        return f;
    }
}
