/*
 * Feeds a two-page indicator view pager: titles supplies the tab labels and the page count, while
 * each page is a NewsHadHeaderFragment built from the ball type and keyword given to the
 * constructor. The two pages differ only in the value stored under the tab-selected key.
 */
package com.valvivel.ltty.adapter.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.config.KeyParams;
import com.valvivel.ltty.config.TypeConfig;
import com.valvivel.ltty.fragment.common.NewsHadHeaderFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class VideoChildIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private  LayoutInflater inflate;
    private  String[] titles;
    /**
     * The constructor always overwrites these defaults, so the values passed in, including a null
     * keyword, are what reach the fragments.
     */
    private int ballType = 1;
    private String ballKeyWord = "Basketball";
    public VideoChildIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate,int typeId,String keyWord) {
        super(fragmentManager);
        Log.i(VideoChildIndicatorAdapter.class.getSimpleName(), "typeId:"+typeId);
        this.titles = titles;
        this.inflate = inflate;
        this.ballType = typeId;
        this.ballKeyWord = keyWord;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The root of R.layout.tab_top must be a TextView, since the view is cast to one
            // below.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // The concatenation turns a null title into the text "null" rather than throwing.
        textView.setText(""+titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        if(position==0) {
            Bundle bundle = new Bundle();
            // "ballId" is the same string as KeyParams.TAB_NEWS_BALL_TYPE.
            bundle.putInt("ballId", this.ballType);
            // Page 0 stores TAB_NEWS_TAB_SELECTED_RECOMMENED, which is 1; page 1 stores
            // TypeConfig.exclusiveInfoVideoType, which is 2.
            bundle.putInt(KeyParams.TAB_NEWS_TAB_SELECTED,KeyParams.TAB_NEWS_TAB_SELECTED_RECOMMENED);
            bundle.putInt(KeyParams.TAB_NEWS_TEAM_SELECTED, 385);
            bundle.putString(KeyParams.KEY_TAB_NEWS_KEYWORD,this.ballKeyWord);
            fragment = new NewsHadHeaderFragment();
            fragment.setArguments(bundle);
        }else if(position==1){
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", this.ballType);
            bundle.putInt(KeyParams.TAB_NEWS_TAB_SELECTED,TypeConfig.exclusiveInfoVideoType);
            bundle.putInt(KeyParams.TAB_NEWS_TEAM_SELECTED, 385);
            bundle.putString(KeyParams.KEY_TAB_NEWS_KEYWORD, this.ballKeyWord);
            fragment = new NewsHadHeaderFragment();
            fragment.setArguments(bundle);
        }
        // Any position other than 0 or 1 returns null, so titles.length, which sets getCount, must
        // stay at two or below for every page to get a fragment.
        return fragment;
    }
}
