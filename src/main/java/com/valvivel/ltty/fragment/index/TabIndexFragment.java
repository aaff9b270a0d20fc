/*
 * Builds the home screen: a tab strip with a swipeable page per content column fetched from the
 * server, plus a title-bar menu for picking a ball type. On lazy view creation the views are
 * looked up, the menu entries are built from the saved choice, and the column request starts; a
 * successful reply filters and replaces mColumnList and rebuilds the pager adapter and tabs. The
 * menu lives in a popup that is created on first use. Picking an entry updates the title, saves
 * the chosen id in shared preferences and posts a CheckBarEvent carrying that id.
 */
package com.valvivel.ltty.fragment.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.core.widget.pop.CustomPopWindow;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.TabMainSpinnerAdapter;
import com.valvivel.ltty.adapter.index.TabIndexIndicatorAdapter;
import com.valvivel.ltty.event.CheckBarEvent;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.Column;
import com.valvivel.ltty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页Fragment
 * 运用 ICQLazyBarFragment
 */

public class TabIndexFragment extends ICQLazyBarFragment {

    private TextView mToolBarTitle;
    private TabLayout mTabIndicator;
    private ViewPager viewPager;
    private TabIndexIndicatorAdapter tabIndexIndicatorAdapter;
    /**
     * Columns backing the pager adapter; each successful load clears and refills this list before
     * the adapter is rebuilt.
     */
    private List<Column> mColumnList = new ArrayList<>();

    //tabLayout_nav
    private RecyclerView titleMenuRecyclerView;
    private TabMainSpinnerAdapter menuAdapter;
    private View menuContentView;
    private CustomPopWindow mListPopWindow;
    /**
     * Base vertical offset for the popup; showPopListView adds 20 to it.
     */
    private int titleHeight = 100;

    /**
     * Menu entries; after initMenuData or a menu pick, at most the entry whose tId matches the
     * chosen id has isAttention set.
     */
    private List<Teams> menuballsList = new ArrayList<>();

    public TabIndexFragment() {
        super(R.layout.fragment_tab_index, true, R.layout.header_fragment_base);
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // A retry reloads the columns from the server. A successful load replaces the contents of
        // mColumnList, so a retry does not add the columns a second time.
        getColumn();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView must run first because initMenuData writes to mToolBarTitle, which initView
        // looks up.
        initView();
        initMenuData();
        getColumn();
    }

    private void setAdapter() {
        // A limit equal to the column count keeps every column page alive while swiping, e.g. 5
        // columns keep up to 5 pages on each side of the current one.
        viewPager.setOffscreenPageLimit(mColumnList.size());
        tabIndexIndicatorAdapter = new TabIndexIndicatorAdapter(getChildFragmentManager(), mColumnList);
        viewPager.setAdapter(tabIndexIndicatorAdapter);
        mTabIndicator.setupWithViewPager(viewPager);
        if (mColumnList.size() > 4) {
            mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        }
        mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager recreates the tabs from the adapter, so custom tab views are only
        // attached after this last call, or they would be lost.
        mTabIndicator.setupWithViewPager(viewPager);

        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mTabIndicator.getTabAt(i);
            if (tab != null) {
                // Each tab's custom view is a TextView holding the column name at the same index,
                // so tab i matches mColumnList.get(i).
                tab.setCustomView(getTabView(i));
            }
        }

        // Selected and reselected tabs get the primary tab colour and unselected tabs the default
        // colour; tabs whose custom view is missing are left as they are.
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView mTabTv;
                mTabTv = (TextView) tab.getCustomView();
                if (mTabTv != null) {
                    mTabTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_colorPrimary));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView mTabTv;
                mTabTv = (TextView) tab.getCustomView();
                if (mTabTv != null) {
                    mTabTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView mTabTv;
                mTabTv = (TextView) tab.getCustomView();
                if (mTabTv != null) {
                    mTabTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_colorPrimary));
                }
            }
        });

        // Selecting the first tab gives it the selected colour through the listener above when the
        // listener reports the selection.
        TabLayout.Tab tabAt = mTabIndicator.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
        mToolBarTitle = (TextView) findViewById(R.id.tv_middle_title);

    }

    private View getTabView(int currentPosition) {
        // The root of the tab_top layout must be a TextView, because it is cast directly and later
        // cast again by the tab listener.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView textView = (TextView) view;
        textView.setText(mColumnList.get(currentPosition).name);
        return view;
    }

    private void getColumn() {
        // Flow: show loading, then on reply show empty, error, or the rebuilt tabs; a network
        // failure shows the error view, from which a retry calls this again.
        showLoading();
        JavaCourseModel.getInstance().getColumn(3, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> baseLisResult) {
                // The empty check runs before the code check, so a reply with no columns shows the
                // empty view whatever its code; an ArrayList with no items prints as "[]".
                if (baseLisResult == null || baseLisResult.result == null || baseLisResult.result.toString().equals("[]")) {
                    showEmpty();
                } else {
                    if (baseLisResult.code != 1) {
                        showError();
                    } else {
                        //过滤掉以“竞”或“趣”开头的栏目
                        for (int i = 0; i < baseLisResult.result.size(); i++) {
                            // After a removal, i-- makes the loop re-check the item that shifted
                            // into slot i, e.g. names [竞A, 趣B, C]: remove at 0, re-check 趣B at 0,
                            // remove it, then keep C.
                            if (baseLisResult.result.get(i).name.startsWith("竞")||
                                    baseLisResult.result.get(i).name.startsWith("趣")){
                                baseLisResult.result.remove(i);
                                i--;
                            }
                        }
                        // Columns replace the existing list. If every column is filtered
                        // out, the adapter is set with no tabs and content is still shown.
                        mColumnList.clear();
                        mColumnList.addAll(baseLisResult.result);
                        setAdapter();
                        showContent();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();
    }

    public void updateAccountInfo() {

    }


    /******
     *
     * tabLayout_nav模块
     */



    /**
     * 显示弹出列表
     */
    private void showPopListView() {
        // The content view and its list are built once and reused on later calls.
        if (menuContentView == null) {
            // 处理popWindow 显示内容
            menuContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_balls_pop_list, null);
            handleListView(menuContentView);
        }

        //创建并显示popWindow
        if (mListPopWindow == null) {
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(menuContentView)
                    .size(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true)//是否获取焦点
                    .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                    .create();
        }

        //判断是否需要显示或关闭
        if (mListPopWindow.isShowing()) {
            // Calling again while the popup is open closes it, so the same trigger both opens and
            // closes the menu.
            mListPopWindow.onDismiss();
        } else {
            // Anchored at the top of the window, shifted down by titleHeight + 20, i.e. 120 pixels
            // with the default height.
            mListPopWindow.showAtLocation(mToolBarTitle, Gravity.TOP, 0, titleHeight + 20);
        }
    }


    /**
     * 处理弹出显示内容,
     *
     * @param contentView
     */
    private void handleListView(View contentView) {
        titleMenuRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_balls_pop);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        titleMenuRecyclerView.setLayoutManager(manager);

        //初始化列表数据
        menuAdapter = new TabMainSpinnerAdapter(getContext(), new TabMainSpinnerAdapter.CallBackTeamPosition() {
            @Override
            public void getAttentionId(final Teams teams) {
                //更新本地数据
                if (teams.teamName.equalsIgnoreCase("全部")) {
                    mToolBarTitle.setText("星河运动");
                } else {
                    mToolBarTitle.setText(teams.teamName + "");
                }
                mListPopWindow.dissmiss();
                // The saved id is what initMenuData reads back to restore the selection next time.
                SharedPreferencesUtils.setParam(getContext(), "index_balltype_pref", "index_balltype_id", teams.tId);
                // The copy holds the same Teams objects, so the flag changes below also change the
                // entries in menuballsList.
                List<Teams> ballTempList = new ArrayList<>();
                ballTempList.addAll(menuballsList);
                for (int i = 0; i < ballTempList.size(); i++) {
                    if (ballTempList.get(i).tId == teams.tId) {
                        ballTempList.get(i).isAttention = true;
                    } else {
                        ballTempList.get(i).isAttention = false;
                    }
                }
                //发送通知，切换记录类型
                EventBus.getDefault().post(new CheckBarEvent(teams.tId));
                //更新列表数据
                menuballsList.clear();
                menuballsList.addAll(ballTempList);
                //通知刷新数据
                menuAdapter.notifyDataSetChanged();
            }
        });
        // initMenuData appends four entries per call and already ran in onCreateViewLazy, so the
        // list is cleared first to avoid duplicates.
        menuballsList.clear();
        initMenuData();
        menuAdapter.addAll(menuballsList);
        //绑定数据
        titleMenuRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * 初始化菜单列表数据
     */
    private void initMenuData() {
        // With no saved choice the id defaults to 0, which matches the 全部 entry.
        int selectedId = SharedPreferencesUtils.getInt(getContext(), "index_balltype_pref", "index_balltype_id", 0);
        Log.d(TabIndexFragment.class.getSimpleName(), "selectedId:" + selectedId);
        menuballsList.add(new Teams(0, "全部", true));
        menuballsList.add(new Teams(1, "篮球", false));
        menuballsList.add(new Teams(2, "足球", false));
        menuballsList.add(new Teams(3, "NBA", false));
        // Exactly the entry whose tId equals the saved id gets the flag and sets the title; an id
        // matching no entry leaves all flags false and the title unchanged.
        for (int i = 0; i < menuballsList.size(); i++) {
            if (selectedId == menuballsList.get(i).tId) {
                menuballsList.get(i).isAttention = true;
                if (menuballsList.get(i).teamName.equalsIgnoreCase("全部")) {
                    mToolBarTitle.setText("星河运动");
                } else {
                    mToolBarTitle.setText(menuballsList.get(i).teamName + "");
                }
            } else {
                menuballsList.get(i).isAttention = false;
            }
        }
    }

}
