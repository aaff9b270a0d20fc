/*
 * Supplies the home ViewPager with one fragment per Column, titled by the column's name. The
 * column's firstPageType picks the fragment class and the arguments it receives, so the order of
 * the list given to the constructor is the order of the tabs.
 */
package com.valvivel.ltty.adapter.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvivel.ltty.fragment.index.IndexAttenFragment;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;
import com.valvivel.ltty.fragment.index.IndexMoreViewFragment;
import com.valvivel.ltty.fragment.index.IndexOtherNewsFragment;
import com.valvivel.ltty.modle.bean.Column;

import java.util.List;

/**
 * 首页viewpager的适配器对应 继承FragmentPagerAdapter
 */

public class TabIndexIndicatorAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so the tabs follow whatever that list holds when the pager
     * next asks for a count, title or item.
     */
    private final List<Column> mColumnList;

    public TabIndexIndicatorAdapter(FragmentManager fm, List<Column> userColumnList) {
        super(fm);
        mColumnList = userColumnList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so neither getPageTitle nor getItem is asked for a
        // position.
        return mColumnList == null ? 0 : mColumnList.size();
    }

    /**
     * 设置tablayout的title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes a non-null list and a position inside it, which the pager's count keeps it to.
        return mColumnList.get(position).name;
    }

    /**
     * 设置fragment
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Types 1, 2, 3, 5 and 6 each have their own branch below; every other value, including 0
        // and 4, falls to the tags-based news fragment.
        int firstPageType = mColumnList.get(position).firstPageType;
        if (firstPageType == 1) {
            fragment = new IndexHeadLinesTestFragment();
        } else if (firstPageType == 2 || firstPageType == 5 || firstPageType == 6) {
            // Types 2, 5 and 6 share IndexMoreViewFragment and map to selected types 1, 2 and 3,
            // so type 5 gives indexFragmentSelectedType 2.
            bundle.putInt("indexFragmentSelectedType", (firstPageType == 2) ? 1 : (firstPageType == 5) ? 2 : (firstPageType == 6) ? 3 : 1);
            fragment = new IndexMoreViewFragment();
            fragment.setArguments(bundle);
        } else if (firstPageType == 3) {
            // Type 3 gives IndexAttenFragment with TAB_INDEX_TYPE fixed at 1.
            bundle.putInt("TAB_INDEX_TYPE", 1);
            fragment = new IndexAttenFragment();
            fragment.setArguments(bundle);
        } else {
            // The column's tags string goes under "otherNewTag" as it stands, null included.
            bundle.putString("otherNewTag", mColumnList.get(position).tags);
            fragment = new IndexOtherNewsFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
