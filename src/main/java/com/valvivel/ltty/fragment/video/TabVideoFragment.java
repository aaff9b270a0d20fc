/*
 * Builds the video home tab: once the lazy view exists it looks up the header and pager views,
 * then asks JavaCourseModel for the column list and turns each column into a ViewPager page under
 * a TabLayout. The fetch callback picks the empty, error or content state, and only a response
 * with code 1 and a non-empty result refills userColumnList and builds the pages. userColumnList
 * is shared by the adapter, the tab views and the page titles, so setAdapter must run only after
 * the list is filled. A load-error retry repeats the fetch, and the sort image opens
 * ColumnActivity.
 */
package com.valvivel.ltty.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.column.ColumnActivity;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频主页tab页面
 */

public class TabVideoFragment extends ICQLazyBarFragment {

    ViewPager viewPager;
    LinearLayout menuLayout;
    private TabLayout mTabIndicator;
    /**
     * Columns from the last successful fetch; a later successful getColumn() call replaces them.
     */
    List<Column> userColumnList = new ArrayList<>();
    ImageView sort_img;
    public TabVideoFragment() {
        super(R.layout.fragment_main_column, true, R.layout.header_fragment_base);
    }


    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The retry repeats the same column request, which shows the loading state again before
        // the callback picks a new state.
        getColumn();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {

        }
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView must run first, because the fetch callback calls setAdapter, which uses the
        // viewPager and mTabIndicator assigned there.
        initView();
        getColumn();
    }
    private void getColumn() {
        showLoading();
        // Requests the column list with argument 1; onNext chooses the screen state and onError
        // shows the error state.
        JavaCourseModel.getInstance().getColumn(1, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> baseListResult) {
                Log.d("tag", "----------栏目数据结果------------"+(baseListResult == null ? null : baseListResult.msg));
                // The message is read only from a non-null response, so a null response reaches
                // showEmpty() below.
                if(baseListResult == null || baseListResult.result  == null || baseListResult.result .toString().equals("[]")){
                    // A list whose toString is "[]", as an empty ArrayList prints, also ends here,
                    // so an empty but non-null result shows the empty state.
                    Log.d("tag", "----------没有栏目数据------------");
                    showEmpty();
                    return;
                }
                // Only code 1 counts as success; any other code with a non-empty result shows the
                // error state and leaves the previous userColumnList untouched.
                if(baseListResult.code == 1) {
                    List<Column> result = baseListResult.result;
                    // The list is refilled in place, so earlier columns are dropped and the
                    // adapter built next reads only the new ones.
                    userColumnList.clear();
                    userColumnList.addAll(result);
                    showContent();
                    setAdapter();
                }else{
                    showError();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    private void setAdapter() {

        // This repeats the caller's non-empty check; with no columns nothing is attached to the
        // pager.
        if (userColumnList != null && userColumnList.size() != 0)
        {
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // The limit equals the column count, e.g. 6 for 6 columns, so every column page stays
            // within the retained range while swiping.
            viewPager.setOffscreenPageLimit(userColumnList.size());
            // More than four tabs scroll and four or fewer share the bar width: 5 columns give
            // MODE_SCROLLABLE, 4 give MODE_FIXED.
            if (userColumnList.size() > 4) {
                mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);

            } else {
                mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
           }
            // setupWithViewPager creates one tab per adapter page from getPageTitle, so custom tab
            // views can be set only after this call.
            mTabIndicator.setupWithViewPager(viewPager);

            // Each tab's default view is replaced by the TextView from getTabView; the listener
            // below casts it back to TextView to recolor it.
            for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
                TabLayout.Tab tab = mTabIndicator.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(getTabView(i));
                }
            }
            // Selected and reselected tabs get the primary tab color, and an unselected tab goes
            // back to the default column text color.
            mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                  TextView customView =  (TextView)tab.getCustomView();
                  if(customView != null){
                      customView.setTextColor(ContextCompat.getColor(getContext(),R.color.tab_colorPrimary));
                  }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView customView =  (TextView)tab.getCustomView();
                    if(customView != null){
                        customView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_bg_columns_text_default));
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    TextView customView =  (TextView)tab.getCustomView();
                    if(customView != null){
                        customView.setTextColor(ContextCompat.getColor(getContext(),R.color.tab_colorPrimary));
                    }

                }
            });
            // Selecting the first tab makes the listener color its text, so the initial tab shows
            // the selected color from the start.
            mTabIndicator.getTabAt(0).select();

        }
    }

    /**
     * Inflates tab_top with no parent, casts its root to TextView and gives it the name of the
     * column at the tab's index.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        ((TextView) view).setText(userColumnList.get(currentPosition).name);
        return view;
    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();
    }

    /**
     * Builds one VideoFragment page per column and reads userColumnList when called, so counts and
     * titles follow the latest fetch.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Gives zero for a null or empty list and the size otherwise, e.g. 3 columns give 3
            // pages.
            return userColumnList == null || userColumnList.size() == 0 ? 0 : userColumnList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the column's mId under "columnId", which VideoFragment reads as its
            // competitionId.
            Bundle bundle = new Bundle();
            bundle.putInt("columnId", userColumnList.get(position).mId);
            Fragment videolistFragment = new VideoFragment();
            videolistFragment.setArguments(bundle);
            return videolistFragment;
        }
    }
    private void initView() {
        menuLayout = (LinearLayout) findViewById(R.id.ll_top_menu);
        menuLayout.setVisibility(View.GONE);
        sort_img = (ImageView) findViewById(R.id.sort_img);
        ((TextView) findViewById(R.id.tv_middle_title)).setText("视频");
        sort_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("columnType","2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // viewPager and mTabIndicator are assigned here and used later by setAdapter.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
    }
    public void updateAccountInfo() {

    }

}
