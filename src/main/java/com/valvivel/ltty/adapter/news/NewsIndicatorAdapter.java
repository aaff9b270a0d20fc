/*
 * Supplies tab labels and pages for an indicator view pager of news categories. The tab count
 * follows the titles array. Each tab view is a tab_top layout cast to TextView. Each page is a new
 * TabNewChildFragment, given a keyword and a news type through its arguments.
 */
package com.valvivel.ltty.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.news.TabNewChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class NewsIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;
    public NewsIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflates only when no view is offered for reuse; the layout's root must be a TextView
        // for the cast below.
        if (null == convertView) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    /**
     * Written by getFragmentForPage for positions 0 and 1, then copied into that page's arguments.
     */
    String ballKeyWord;
    @Override
    public Fragment getFragmentForPage(int position) {
        TabNewChildFragment tabNewChildFragment = new TabNewChildFragment();
        // Defaults to 1. Position 0 sends Basketball with type 1; position 1 sends two
        // comma-joined football keywords with type 2.
        int newType = 1;
        if (position == 0) {
            ballKeyWord = "Basketball";
        } else if(position == 1){
            ballKeyWord = "ChinaFootball,InternationalFootball";
            newType = 2;
        }

        Bundle bundle = new Bundle();
        // The child fragment reads these two argument keys, so their names must stay in step with
        // it.
        bundle.putString("keyword", ballKeyWord);
        bundle.putInt("newType",newType);
        tabNewChildFragment.setArguments(bundle);
        return tabNewChildFragment;
    }
}
