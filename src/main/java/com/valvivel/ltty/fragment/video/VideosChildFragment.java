/*
 * Shows two video lists as pages of a ViewPager linked to an Indicator with a color scroll bar.
 * The creator passes "ballId" and "keyword" arguments, which default to 1 and "Basketball" when
 * absent, and both go to VideoChildIndicatorAdapter together with the tab titles, an inflater and
 * the child fragment manager.
 */
package com.valvivel.ltty.fragment.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.video.VideoChildIndicatorAdapter;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class VideosChildFragment extends ICQLazyFragment {

    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private String[] tabTitles = {"推荐视频", "最新视频"};
    private int tabParentPositionId = 1;
    private String tabParentPositionKeyWord = "Basketball";
    private VideoChildIndicatorAdapter videoChildIndicatorAdapter;

    public VideosChildFragment() {
        super(R.layout.fragment_tab_videos_child, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The arguments override the field defaults, so the creator must set an arguments Bundle
        // before this runs.
        tabParentPositionId = getArguments().getInt("ballId", 1);
        tabParentPositionKeyWord = getArguments().getString("keyword", "Basketball");
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // The scroll bar under the selected tab uses the primary color with a size of 5.
        indicator.setScrollBar(new ColorBar(getContext(), getResources().getColor(R.color.colorPrimary), 5));
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Selected tabs take the checked color and others the default color; both states use text
        // size 16, so a swipe changes only the color.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16, 16));
        //预加载页面数量
        viewPager.setOffscreenPageLimit(0);
        // Links the indicator and pager so tab taps and swipes move together; the adapter supplies
        // the pages for both.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        videoChildIndicatorAdapter = new VideoChildIndicatorAdapter(getChildFragmentManager(), tabTitles, inflate, tabParentPositionId, tabParentPositionKeyWord);
        indicatorViewPager.setAdapter(videoChildIndicatorAdapter);
    }

}
