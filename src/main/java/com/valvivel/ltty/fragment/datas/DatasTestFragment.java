/*
 * Shows the user's selected columns of type "1" as swipeable pages with a tab strip, and gives
 * each column a football or basketball child fragment. The pager adapter, the tab titles and the
 * tab custom views all read userColumnList. Each change to that list is followed by setAdapter,
 * which creates the adapter or notifies it, then rebuilds the tabs. Event bus events reload the
 * list, reload it and jump to a column, or remove one position. initView must find the views
 * before any list load, because setAdapter uses the pager and tab layout.
 */
package com.valvivel.ltty.fragment.datas;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.column.ColumnActivity;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallParentFragment;
import com.valvivel.ltty.fragment.datas.football.FootBallParentFragment;
import com.valvivel.ltty.utils.NoDoubleClickListenerUtils;

import java.util.ArrayList;
import java.util.List;

public class DatasTestFragment extends ICQLazyBarFragment {
    /**
     * Created lazily by getSQLHelper on first use, so code should go through that getter rather
     * than read the field.
     */
    private SQLHelper sqlHelper;
    /**
     * One list instance is cleared and refilled rather than replaced, since the adapter and tab
     * code read it directly by position.
     */
    private List<ColumnItem> userColumnList = new ArrayList<>();
    private TabLayout mTabIndicator;
    private ViewPager viewPager;
    private MyAdapter myAdapter;
    private ImageView sort_img;

    /**
     * The first call creates the helper and every later call returns that same instance.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(getContext());
        }
        return sqlHelper;
    }

    public DatasTestFragment() {
        super(R.layout.fragment_main_column, true, R.layout.header_fragment_base);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 46:
                //重新加载栏目数据
                initColumnData();
                break;
            case 47:
                //重新加载栏目数据并切换到指定栏目
                Integer columnId = (Integer) event.getData();
                // Reloading first makes the indices searched below match the refreshed list; if no
                // column has that id, the pager keeps its current page.
                initColumnData();
                for (int i = 0; i < userColumnList.size(); i++) {
                    if (columnId == userColumnList.get(i).id) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            case 56:
                // Removes the same position from the list and from the tabs, so both stay aligned.
                // The adapter is then notified through setAdapter.
                int pos = (int) event.getData();
                userColumnList.remove(pos);
                mTabIndicator.removeTabAt(pos);
                setAdapter();
                break;
        }
    }


    public void updateAccountInfo() {

    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views are found first, then the helper is created, then the list is loaded and bound,
        // and only after that is the content shown.
        initView();
        getSQLHelper();
        initColumnData();
        showContent();
    }

    private void initView() {
        sort_img = (ImageView) findViewById(R.id.sort_img);
        TextView tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
        tv_middle_title.setText("数据");
        sort_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The column screen opens only when NoDoubleClickListenerUtils.isFastClick()
                // returns true.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ColumnActivity.class);
                    Bundle bundle = new Bundle();
                    // The column type "1" matches the type passed to getUserColumn in
                    // initColumnData.
                    bundle.putString("columnType", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
    }

    private void initColumnData() {
        // Cleared before refilling so a reload replaces the columns instead of appending them a
        // second time.
        userColumnList.clear();
        //初始化已选中的频道数据
        userColumnList.addAll(ColumnManage.getManage(getSQLHelper()).getUserColumn("1"));
        setAdapter();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();

    }


    /**
     * When the list is empty, an existing adapter is only notified, so the pager and tabs empty
     * out.
     */
    private void setAdapter() {
        if (userColumnList != null && userColumnList.size() != 0) {
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
                setTabLayout();
            } else {
                myAdapter = new MyAdapter(getChildFragmentManager());
                viewPager.setAdapter(myAdapter);
                setTabLayout();
                // ViewPager does not accept a limit below one and falls back to its default of one
                // page on each side.
                viewPager.setOffscreenPageLimit(0);
                // The list is non-empty on this path, so tab 0 exists; selecting it after
                // setTabLayout has added the listener gives the first tab the selected color.
                mTabIndicator.getTabAt(0).select();
            }
        } else if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }


    private void setTabLayout() {
        //放在ViewPager后面
        mTabIndicator.setupWithViewPager(viewPager);
        // With 5 columns the tabs scroll; with 4 or fewer they share the available width.
        if (userColumnList.size() > 4) {//如果Tab总数超过4，设置MODE_SCROLLABLE模式
            mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {//否则，设置MODE_FIXED模式
            mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mTabIndicator.getTabAt(i);
            if (tab != null) {
                // getTabView reads the column name at the same index, which lines up because the
                // tabs were just built from this same list.
                tab.setCustomView(getTabView(i));
            }
        }
        //设置TabLayout点击事件
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on getTabView having set the inflated TextView as each tab's
                // custom view.
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_colorPrimary));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_colorPrimary));
                }
            }
        });
    }


    /**
     * This is a FragmentPagerAdapter, so child fragments are cached per item id. The item id is
     * the column id, and every page is re-resolved on notifyDataSetChanged, so each position
     * shows the fragment of its current column.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero when the list is empty, which leaves the pager with no pages.
            return (userColumnList != null && userColumnList.size() != 0) ? userColumnList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        @Override
        public long getItemId(int position) {
            return userColumnList.get(position).id;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment targetFragment;
            String ballType;
            Bundle bundle = new Bundle();
            // Type 2 maps to football and 1 to basketball; any other value falls back to the
            // football fragment.
            int type = userColumnList.get(position).ballType;
            if (type == 2) {
                targetFragment = new FootBallParentFragment();
                ballType = "football";
            } else if (type == 1) {
                targetFragment = new BasketBallParentFragment();
                ballType = "basketball";
            } else {
                targetFragment = new FootBallParentFragment();
                ballType = "football";
            }
            // The child fragment receives the column id, name, ball type string and child column
            // data as its arguments.
            bundle.putInt("columnId", userColumnList.get(position).id);
            bundle.putString("columnName", userColumnList.get(position).name);
            bundle.putString("ballType", ballType);
            bundle.putString("columnChild", userColumnList.get(position).childColumns);
            targetFragment.setArguments(bundle);
            return targetFragment;
        }


    }

    private View getTabView(int currentPosition) {
        // Inflated with no parent; the cast below requires the root of tab_top to be a TextView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView textView = (TextView) view;
        textView.setText(userColumnList.get(currentPosition).name);
        return view;
    }

}
