/*
 * Supplies the tab strip and pages of the follow section. Each tab is a tab_top view showing one
 * title, and the tab count equals titles.length. Page 0 is AttentionAllFragment and page 1 is
 * AttentionedFragment.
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
import com.valvivel.ltty.fragment.slidemenu.AttentionAllFragment;
import com.valvivel.ltty.fragment.slidemenu.AttentionedFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 侧滑栏-关注-头部导航-适配器
 */
public class AttentionIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public AttentionIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View converView, ViewGroup viewGroup) {
        if (converView == null) {
            converView = inflate.inflate(R.layout.tab_top, viewGroup, false);
        }
        // The cast requires tab_top's root view to be a TextView.
        TextView textView = (TextView) converView;
        // Concatenating with an empty string shows a null title as the text "null".
        textView.setText("" + titles[position]);
        return converView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Any position other than 0 or 1 gets null, so tabs beyond the second title have no page.
        SuperFragment fragment=null;
        if(position==0){
            fragment= new AttentionAllFragment();
        }else if(position==1){
            fragment= new AttentionedFragment();
        }
        return fragment;
    }
}
