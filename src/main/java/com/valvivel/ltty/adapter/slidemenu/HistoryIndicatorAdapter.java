/*
 * Supplies the tabs and pages of an indicator view pager for the history screen. Each title
 * becomes one text tab, and each page is a new HistoryFragment that receives its own index under
 * the "tab_history" argument.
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
import com.valvivel.ltty.fragment.slidemenu.HistoryFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class HistoryIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public HistoryIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, but only positions 0 to 2 get a fragment, so any
        // extra titles would lead to null pages.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The tab view is inflated once and then reused; the cast assumes the root of tab_top is a
        // TextView.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Every branch builds the same kind of fragment, and each argument equals the position, so
        // tab 1 gets 1. A position above 2 returns null.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

}
