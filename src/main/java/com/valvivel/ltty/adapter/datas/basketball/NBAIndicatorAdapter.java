/*
 * Supplies the tabs and pages for an indicator view pager of a basketball league. Each tab is a
 * TextView inflated from tab_top that shows one title, and each page is a fragment picked by
 * position. Every page gets the same arguments, fixed when the adapter is built: ball type,
 * competition id as "columnId", and league name. The length of the titles array sets the page
 * count, so it has to match the positions handled in getFragmentForPage.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallScorePlayerFragment;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallScoreRankingFragment;
import com.valvivel.ltty.fragment.datas.basketball.NBARankingFragment;
import com.valvivel.ltty.fragment.datas.basketball.NBAScheduleFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 篮球赛排行与赛程
 */
public class NBAIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    String ballType="basketball";
    String ballNameTitle="NBA";
    private String[] titles;
    private LayoutInflater inflate;
    int competitionId;
    public NBAIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate,int competitionId,String ballType, String ballName) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
        this.competitionId=competitionId;
        this.ballType=ballType;
        this.ballNameTitle=ballName;
    }

    @Override
    public int getCount() {
        // There is one tab and one page per title; titles must not be null.
        return titles.length;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the given tab view and inflates tab_top only when there is nothing to reuse.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        // The cast requires the root of tab_top to be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]+"");

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each page gets its own new Bundle, so fragments never share an arguments object.
        Bundle bundle=new Bundle();
        bundle.putString("ballType",ballType);
        bundle.putInt("columnId",competitionId);
        bundle.putString("columnName",ballNameTitle);
        // The league name is also stored under the "player" key, next to "columnName".
        bundle.putString("player",ballNameTitle);
        Log.e(NBAIndicatorAdapter.class.getSimpleName(),"位置："+"position:"+position+",ballType是否为空："+ballType+",title:"+ballNameTitle);
        // Position 0 maps to NBARankingFragment, 1 to NBAScheduleFragment, 2 to
        // BasketBallScoreRankingFragment and 3 to BasketBallScorePlayerFragment.
        if (position==0){
            NBARankingFragment fragment = new NBARankingFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else if (position==1){
            //赛程
            NBAScheduleFragment fragment = new NBAScheduleFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else if(position==2){
            BasketBallScoreRankingFragment fragment = new BasketBallScoreRankingFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else if (position==3){
            BasketBallScorePlayerFragment fragment = new BasketBallScorePlayerFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        // Any other position, e.g. 4 when five titles are given, falls back to NBARankingFragment
        // with the same arguments.
        NBARankingFragment fragment = new NBARankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
