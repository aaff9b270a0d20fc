/*
 * Supplies the tab labels and pages for a four-page indicator pager. Each tab is a tab_top view
 * showing the title at the same index. Each page is a new fragment chosen by position, with that
 * position stored in its arguments under "tab_history", so the titles array must follow the
 * fragment order.
 */
package com.valvivel.ltty.adapter.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.person.PersonEditBeCommentFragment;
import com.valvivel.ltty.fragment.person.PersonEditBeLikeFragment;
import com.valvivel.ltty.fragment.person.PersonEditCollectFragment;
import com.valvivel.ltty.fragment.person.PersonEditCommentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonEditIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Tab labels in page order; index i labels the page built for position i.
     */
    private String[] titles; // 切换标题数组
    private LayoutInflater inflate;

    public PersonEditIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, but only positions 0 to 3 map to a fragment
        // below.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as is; only a new one is inflated, with attachToRoot false
        // because the pager adds it to the container itself.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        // The cast relies on the root of tab_top being a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // 根据不同位置的数据加载不同的Fragmnet页面
        Fragment fragment = null;
        // Each branch builds a fresh fragment; any position outside 0 to 3 falls through and
        // returns null.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditCommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditBeCommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditBeLikeFragment();
            fragment.setArguments(bundle);
        } else if (position == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditCollectFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
