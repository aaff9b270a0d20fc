/*
 * Feeds a two-page indicator view pager whose tab labels and page count come from titles and whose
 * pages are VideosChildFragment instances. Each page gets a fixed ball id and keyword string in
 * its arguments, and no constructor input changes them.
 */
package com.valvivel.ltty.adapter.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.video.VideosChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class VideoIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private  LayoutInflater inflate;
    private  String[] titles;
    public VideoIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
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
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        // The cast requires tab_top's root to be a TextView; a recycled convertView is reused as
        // it is.
        TextView textView = (TextView) convertView;
        textView.setText(""+titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        if(position==0) {
            Bundle bundle = new Bundle();
            // The literal keys "ballId" and "keyword" equal KeyParams.TAB_NEWS_BALL_TYPE and
            // KEY_TAB_NEWS_KEYWORD, and ball ids 1 and 2 equal TAB_NEWS_BALL_TYPE_NBA and
            // TAB_NEWS_BALL_TYPE_FOOTBALL.
            bundle.putInt("ballId", 1);
            bundle.putString("keyword","Basketball");
            fragment = new VideosChildFragment();
            fragment.setArguments(bundle);
        }else if(position==1){
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", 2);
            // Page 1 carries two keywords joined by a comma in one string.
            bundle.putString("keyword","ChinaFootball,InternationalFootball");
            fragment = new VideosChildFragment();
            fragment.setArguments(bundle);
        }
        // Positions other than 0 and 1 yield null.
        return fragment;
    }
}
