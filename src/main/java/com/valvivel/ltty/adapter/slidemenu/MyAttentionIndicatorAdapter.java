/*
 * Supplies the two tabs of the "my attention" pager. Each title becomes a text tab, page 0 shows
 * the fragment for all teams and page 1 shows the fragment for followed teams.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.slidemenu.MyAttentionAllFragment;
import com.valvivel.ltty.fragment.slidemenu.MyAttentionedFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyAttentionIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public MyAttentionIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, but only positions 0 and 1 create a fragment, so
        // any further title would get a null page.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab view is inflated only when none is given for reuse; the cast assumes the
            // root of tab_top is a TextView.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        SuperFragment fragment = null;
        // A new fragment is created each time this is called, and neither page receives any
        // arguments.
        if (position == 0) {
            fragment = new MyAttentionAllFragment();
        } else if (position == 1) {
            fragment = new MyAttentionedFragment();
        }
        return fragment;
    }

}
