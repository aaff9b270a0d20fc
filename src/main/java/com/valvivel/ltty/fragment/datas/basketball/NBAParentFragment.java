/*
 * Hosts four tabs (排名, 赛程, 球队, 球员) in a ViewPager fed by NBAIndicatorAdapter and keeps three
 * controls in step. A segment tap moves both the pager and the indicator, while an indicator
 * selection or a page change moves the segment highlight. A picker over timeOpt writes the chosen
 * text into mTvTimeOption, and initTimeSelect fills timeOpt from given labels or from a run of
 * years. initFragments, changeTab and setFragment hold a second, FragmentManager-based way of
 * showing the same four screens in fl_container.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.basketball.NBAIndicatorAdapter;
import com.valvivel.ltty.presenter.datas.NBAParentPresent;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * --------------------------------------------------
 * Description: NBA三级界面的父容器fragment
 * ---------------------------------------------------
 */
@RequirePresenter(NBAParentPresent.class)
public class NBAParentFragment extends ICQLazyFragment<NBAParentPresent> {
    private SegmentControl mSegmentControl;
    private TextView mTvTimeOption;
    /**
     * Their count also sets the pager's offscreen limit and the number of fragments initFragments
     * creates.
     */
    private String[] segmentTitles = new String[]{"排名", "赛程", "球队", "球员"};
    List<Fragment> fragmentList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private ArrayList<String> timeOpt = new ArrayList<>();
    /**
     * Tab index last passed to changeTab.
     */
    private int currentIndex = 0;
    /**
     * Fragment shown by changeTab, hidden again on the next switch.
     */
    private Fragment mCurrentFragment;
    private IndicatorViewPager indicatorViewPager;
    NBAIndicatorAdapter nbaIndicatorAdapter;
    ViewPager viewPager;
    Indicator indicator;
    private LayoutInflater inflate;
    public NBAParentFragment(){
        super(R.layout.fragment_nba_parent,false);
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
    }

    private void initView() {
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);
        mTvTimeOption = (TextView) findViewById(R.id.tv_selectopt);
        viewPager=(ViewPager)findViewById(R.id.vp_container);
        indicator=(Indicator)findViewById(R.id.fragment_tabmain_indicator);
        indicator=  IndicatorUtils.getIndicator(getContext(),indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        indicatorViewPager=new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        // An offscreen limit equal to the tab count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(segmentTitles.length);

        // Pages come from the child fragment manager, so they follow this fragment's lifecycle.
        nbaIndicatorAdapter=new NBAIndicatorAdapter(getChildFragmentManager(),segmentTitles,inflate,3,"basketball","");
        indicatorViewPager.setAdapter(nbaIndicatorAdapter);


       // This handles only indicator-to-segment sync; the page change listener below covers
       // swipes.
       indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
           @Override
           public void onItemSelected(View selectItemView, int select, int preSelect) {
               Log.d("ItemSelectedd","1Fragment位置在"+select);
               mSegmentControl.setCurrentIndex(select);
           }
       });
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Both pager and indicator are set, so the tab strip follows a segment tap as
                // well.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built here only if already attached; otherwise the click handler builds it on the first
        // tap. When built now, it sees timeOpt as it is at that moment.
        initOptionsPicker();
        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });

    }

    /**
     * Rebuilds fragmentList with one new fragment per title in tab order: ranking, schedule, team,
     * player, each with an empty Bundle. changeTab reads this list, so this must run first.
     */
    private void initFragments() {
        fragmentList.clear();
        for (int i = 0; i < segmentTitles.length; i++) {
            if (i == 0) {
                Bundle bundle = new Bundle();
                NBARankingFragment rankingFragment = new NBARankingFragment();
                rankingFragment.setArguments(bundle);
                fragmentList.add(rankingFragment);
            } else if (i == 1) {
                Bundle bundle = new Bundle();
                NBAScheduleFragment nbaScheduleFragment = new NBAScheduleFragment();
                nbaScheduleFragment.setArguments(bundle);
                fragmentList.add(nbaScheduleFragment);
            } else if (i == 2) {
                Bundle bundle = new Bundle();
                NBATeamFragment nbaTeamFragment = new NBATeamFragment();
                nbaTeamFragment.setArguments(bundle);
                fragmentList.add(nbaTeamFragment);
            } else if (i == 3) {
                Bundle bundle = new Bundle();
                NBAPlayerFragment nbaPlayerFragment = new NBAPlayerFragment();
                nbaPlayerFragment.setArguments(bundle);
                fragmentList.add(nbaPlayerFragment);
            }
        }
    }

    /**
     * Replaces whatever sits in fl_container. It is skipped while detached, since
     * getChildFragmentManager throws on a fragment that is not attached.
     */
    private void setFragment(Fragment mCurrentFragment) {
        if(isAdded()){
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container,mCurrentFragment).commit();
        }
    }
    /**
     * 初始化时间选择器,默认选项为当年
     *
     * @param times 文字选项
     */
    public void initTimeSelect(String[] times) {
        // Appends to timeOpt without clearing it. With no labels it adds eleven years, from ten
        // before the current year up to the current year: for current year Y that is Y-10 through
        // Y. Otherwise the labels are copied in order.
        if (times == null || times.length == 0) {
            Time time1 = new Time();
            time1.setToNow();
            int year = time1.year;
            for (int i = year-10; i < year+1; i++) {
                timeOpt.add(i + "");
            }
        } else {
            for (int i = 0; i < times.length; i++) {
                timeOpt.add(times[i]);
            }
        }
    }

    /**
     * 初始化下拉切换赛季控件
     */
    private void initOptionsPicker() {
         // Selecting only updates mTvTimeOption's text, and the wheel opens at the last entry of
         // timeOpt.
         if(isAdded()){
             pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                 @Override
                 public void onOptionsSelect(int options1, int options2, int options3, View v) {
                     //返回的分别是三个级别的选中位置
                     mTvTimeOption.setText(timeOpt.get(options1) + "");
                 }
             })
                     .setContentTextSize(20)
                     .setSelectOptions(timeOpt.size() - 1)
                     .setCancelColor(Color.GRAY)
                     .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                     .setTextColorCenter(Color.BLACK)
                     .isCenterLabel(false)
                     .setBackgroundId(0x66000000)
                     .build();
             pvOptions.setPicker(timeOpt);
         }
    }
    /**
     * 菜单，切换主页面pager
     *
     * @param index 页的下标
     */
    private void changeTab(int index) {
        // Hides the previous fragment, then either adds the chosen one under its class name the
        // first time or shows it again later, all in one transaction. commitAllowingStateLoss lets
        // this run even after state is saved, but the change is then lost if that state is
        // restored. index must be valid for fragmentList.
        currentIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Log.e(NBAParentFragment.class.getSimpleName(),",mCurrentFragment是否为空："+mCurrentFragment);
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);

        }
        Fragment fragment = getFragmentManager().findFragmentByTag(fragmentList.get(currentIndex).getClass().getName());
        // The fragment shown is always the list entry at index; the tag lookup just above does not
        // change that.
        fragment = fragmentList.get(index);
        mCurrentFragment= fragment;
        Log.e(NBAParentFragment.class.getSimpleName(),"fragment是否为空："+fragment+",mCurrentFragment是否为空："+mCurrentFragment);
        // 如果之前没有添加过
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_container, fragment,fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
