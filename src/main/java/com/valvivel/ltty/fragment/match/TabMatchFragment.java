/*
 * Builds the matches tab: it fetches the user's match columns from the server and shows one
 * MatchsChildFragment page per column in a ViewPager driven by a TabLayout. getColumn shows
 * loading, requests columns of kind 2, converts each Column into a ColumnItem in userColumnList,
 * then calls setAdapter to build the pager and the custom tab views. The pager adapter turns each
 * ColumnItem into arguments for a child page. The header refresh button broadcasts event 51, which
 * the visible child page answers. The avatar is reloaded from the stored account each time the
 * fragment resumes lazily.
 */
package com.valvivel.ltty.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.column.ColumnActivity;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.fragment.datas.ColumnItem;
import com.valvivel.ltty.fragment.datas.SQLHelper;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.Column;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabMatchFragment extends ICQLazyBarFragment implements View.OnClickListener {
    /**
     * Cleared and refilled by getColumn. The pager adapter, page titles and tab views all read it
     * by position, so its order sets the tab order.
     */
    private List<ColumnItem> userColumnList = new ArrayList<>();
    private SQLHelper sqlHelper;
    private ViewPager viewPager;
    private TabLayout mTabIndicator;
    private ImageView mIv_header;
    private ImageView sort_img;
    private ImageView refreshBtn;
    private LinearLayout menuLayout;

    public TabMatchFragment() {
        // Passes the page layout and the shared header layout that holds the title, avatar, sort
        // and refresh views bound in initView.
        super(R.layout.fragment_main_match,true,R.layout.header_fragment_base);
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The error view's retry reruns the whole column request.
        getColumn();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
        // getColumn comes after initView because its success path calls setAdapter, which needs
        // viewPager and mTabIndicator.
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

    private void getColumn() {
        showLoading();
        //获取用户栏目
        JavaCourseModel.getInstance().getColumn(2, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> baseListResult) {
                // A null result or an empty list shows the empty state; the "[]" check relies on
                // List.toString of an empty list. This check runs before the code check, so an
                // empty list shows empty whatever the code is. Code 1 is success, and any other
                // code shows the error state.
                if (baseListResult == null || baseListResult.result == null || baseListResult.result.toString().equals("[]")) {
                    showEmpty();
                } else if (baseListResult.code == 1) {
                    List<Column> column = baseListResult.result;
                    userColumnList.clear();
                    for (int i = 0; i < column.size(); i++) {
                        ColumnItem mColumnItem = new ColumnItem();
                        mColumnItem.id = column.get(i).mId;
                        mColumnItem.name = column.get(i).name;
                        // A "basketball" type maps to ballType 1. Columns with other types keep
                        // ColumnItem's starting ballType, which getItem turns into "football"
                        // unless it is 1.
                        if (column.get(i).type.equals("basketball")) {
                            mColumnItem.ballType = 1;
                        } else if (column.get(i).type.equals(2)) {
                            mColumnItem.ballType = 2;
                        }
                        userColumnList.add(mColumnItem);
                    }
                    // setAdapter runs before showContent, so the tabs exist by the time the
                    // content is shown.
                    setAdapter();
                    showContent();
                } else {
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

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on each lazy resume, so a changed account picture shows when the user returns to
        // this tab.
        updateAccountInfo();
    }

    private void initView() {
        menuLayout = (LinearLayout) findViewById(R.id.ll_top_menu);
        menuLayout.setVisibility(View.GONE);
        sort_img = (ImageView) findViewById(R.id.sort_img);
        refreshBtn = (ImageView) findViewById(R.id.fragment_refresh_btn);
        TextView titleText = (TextView) findViewById( R.id.tv_middle_title);
        titleText.setText("比赛");
        sort_img.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
        mIv_header = (ImageView) findViewById( R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar posts MessageEvent(true) on the default EventBus.
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }

    private void setAdapter() {
        // An empty list builds no pager, which also keeps getTabAt(0) below from being reached
        // without tabs.
        if (userColumnList == null || userColumnList.size() == 0) {
            return;
        }
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // The offscreen limit equals the page count, so every column's page stays alive once
        // created. For example, 6 columns give a limit of 6.
        viewPager.setOffscreenPageLimit(userColumnList.size());
        // More than four columns switch to scrollable tabs. Four or fewer share the width evenly.
        if (userColumnList.size() > 4) {
            mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        }
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the custom views must be set
        // after this call or they would be replaced.
        mTabIndicator.setupWithViewPager(viewPager);
        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mTabIndicator.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The listener casts the custom view to TextView, which holds because getTabView returns
        // the TextView root of tab_top. Selected tabs use colorPrimary and unselected ones the
        // default column text colour.
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabIndicator.getTabAt(0).select();
    }

    private View getTabView(int currentPosition) {
        // The root of tab_top must be a TextView, because it is cast directly at the next line.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView mTextView = (TextView) v;
        mTextView.setText(userColumnList.get(currentPosition).name);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Spins the refresh icon and sends event 51. MatchsChildFragment.receiveEvent handles
            // it only on the visible page, which refreshes through its presenter and scrolls to
            // the top.
            case R.id.fragment_refresh_btn:
                Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                if (rotateAnim != null) {
                    refreshBtn.startAnimation(rotateAnim);
                } else {
                    refreshBtn.setAnimation(rotateAnim);//使用ImageView显示动画
                    refreshBtn.startAnimation(rotateAnim);
                }
                EventBusUtil.sendEvent(new Event(51));
                break;
            case R.id.sort_img:
                // Opens ColumnActivity with the extra "columnType" set to "3".
                Intent intent = new Intent();
                intent.setClass(getContext(), ColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("columnType","3");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * With no account, the default header icon is shown. Otherwise headerPic is loaded, cropped to
     * a circle, with a placeholder while loading and an error image on failure.
     */
    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            Glide.with(getContext())
                    .load(account.headerPic)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    /**
     * Creates one MatchsChildFragment per entry of userColumnList, in list order.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return (userColumnList == null || userColumnList.size() == 0) ? 0 : userColumnList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Maps ballType 2 to "football" and 1 to "basketball". Any other value also falls back
            // to "football".
            int ballType = userColumnList.get(position).ballType;
            String ballTypeName;
            if (ballType == 2) {
                ballTypeName = "football";
            } else if (ballType == 1) {
                ballTypeName = "basketball";
            } else {
                ballTypeName = "football";
            }
            // Broadcasts event 53 with the ball type name each time a page is created.
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position.
            EventBusUtil.sendEvent(new Event<String>(53, ballTypeName));
            bundle.putInt("TAB_INDEX_TYPE", 2);
            bundle.putString("ballType", ballTypeName);
            // MatchsChildFragment reads "columnId" and "ballType" from these arguments. The name,
            // childColumns and TAB_INDEX_TYPE are carried along with them.
            bundle.putInt("columnId", userColumnList.get(position).id);
            bundle.putString("columnName", userColumnList.get(position).name);
            bundle.putString("columnChild",userColumnList.get(position).childColumns);
            Log.d(getContext().getPackageName(), "TabMatchFragment ballType:" + ballTypeName + ",childColumns:"+userColumnList.get(position).childColumns+",name:" + userColumnList.get(position).name + ",competitionId:" + userColumnList.get(position).id);
            Fragment mFragment = new MatchsChildFragment();
            mFragment.setArguments(bundle);
            return mFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Logs the page position when FragmentPagerAdapter's destroyItem removes that page.
            JLog.d("====================destroyItem==================position=" + position);
        }
    }
}
