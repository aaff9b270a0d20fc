/*
 * Supplies the two pages of the forum home pager, building a new fragment for each page index and
 * taking page count and titles from the titles array. Index 0 gets the recommended-posts fragment,
 * and any other index gets the team forum fragment.
 */
package com.valvivel.ltty.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvivel.ltty.fragment.forum.TabForumTeamFragment;
import com.valvivel.ltty.fragment.forum.TabForumTestFragment;

/**
 * 论坛首页的两页：0 推荐（帖子流），1 论坛（板块）
 */
public class ForumIndexAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public ForumIndexAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TabForumTestFragment();
        }
        // Every position other than 0 lands here, so a third title would show a second team forum
        // page.
        return new TabForumTeamFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
