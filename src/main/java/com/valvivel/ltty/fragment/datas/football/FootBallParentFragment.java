/*
 * Hosts three pages for one competition, points, schedule and scorers, with a season picker above
 * them. On lazy view creation getData asks DatasModel for the competition's seasons. The reply
 * stores a season under a preference suffixed with the competition id and fills timeOpt, falling
 * back to the last eleven years when no seasons come back. Only then are the views built through
 * initAll and initView. Picking a season saves it under the same preference and posts EventBus
 * event 45 with the season text. Listeners keep the tab indicator, the segment control and the
 * pager on the same index.
 */
package com.valvivel.ltty.fragment.datas.football;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class FootBallParentFragment extends ICQLazyBarFragment {

    private SegmentControl mSegmentControl;
    /**
     * The order of these titles fixes the page order: index 0 is built as the ranking page, 1 as
     * the schedule page and 2 as the shooter page in getFragmentForPage.
     */
    private String[] segmentTitles = { "积分", "赛程","射手"};

    private ViewPager viewPager;
    private FootBallIndicatorAdapter footballIndicatorAdapter;
    private LayoutInflater inflate;

    //指示器
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;

    private OptionsPickerView pvOptions;

    /**
     * Season labels shown by the picker; indices chosen in the picker index into this list.
     */
    private ArrayList<String> timeOpt =  new ArrayList<>();

    private TextView mTvTimeOption;

    private Bundle bundle;

    /**
     * The value 92 holds only until onCreate, which overwrites it from the arguments with -1 as
     * the fallback.
     */
    private int competitionId = 92;

    private String ballType = "football";

    public FootBallParentFragment() {
        super(R.layout.fragment_football_parent, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is dereferenced directly, so the fragment must be created with one.
        bundle = getArguments();
        competitionId = bundle.getInt("columnId", -1);
        ballType = bundle.getString("ballType", "football");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Retrying after an error starts the season request again.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views are not built here; they are built only once the season reply arrives.
        getData();
    }

    public void getData() {
        DatasModel.getInstance().getScheduleSeasonsByBall(competitionId, ballType,  new ServiceResponse<BaseSingleResult<String[]>>() {
            @Override
            public void onNext(BaseSingleResult<String[]> baseSingleResult) {
                super.onNext(baseSingleResult);
                // The fragment's view may be gone by the time the reply arrives; returning avoids
                // using a context that no longer exists.
                if (getView() == null) {
                    return;
                }
                // With no seasons, a null season is stored and initTimeSelect1 builds the year
                // fallback; otherwise the first season returned becomes the stored one, for
                // example under "football_season_pref92" / "football_season_value92" when
                // competitionId is 92.
                if (baseSingleResult == null || baseSingleResult.result == null || baseSingleResult.result.length == 0) {
                   SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    SPreferenceUtils.save(getView().getContext(), "football_season_pref" +competitionId, "football_season_value" + competitionId, null);
                    initTimeSelect1(null);
                } else {
                    SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    SPreferenceUtils.save(getView().getContext(),"football_season_pref" +competitionId, "football_season_value" + competitionId,baseSingleResult.result[0]);
                    initTimeSelect1(baseSingleResult.result);
                }

            }

            // On failure only the base handler runs and initView is never reached, so the pages
            // appear only after a successful reply.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * Runs on each successful reply, binding the segment control, picker label, pager and tab
     * indicator and wiring them to each other.
     */
    private void initView() {

        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);

        mTvTimeOption = (TextView) findViewById(R.id.tv_selectopt);
        viewPager = (ViewPager) findViewById(R.id.vp_container);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // getIndicator returns the styled indicator, which replaces the reference found in the
        // layout.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        // With three pages, a limit of two keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        footballIndicatorAdapter = new FootBallIndicatorAdapter(getChildFragmentManager(),segmentTitles, inflate);

        indicatorViewPager.setAdapter(footballIndicatorAdapter);

        // Tab, segment and page listeners each copy the new index to the other widgets so all
        // three stay in step.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                Log.d("ItemSelectedd", "1Fragment位置在" + select);
                mSegmentControl.setCurrentIndex(select);
            }
        });

        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

            @Override
            public void onSegmentControlClick(int index) {
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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


        // The picker is built on the first tap and reused on later taps.
        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选项选择器

                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }

            }
        });

        // The label shows the first entry of timeOpt, which is the season stored in getData when
        // seasons were returned.
        if (timeOpt.size() > 0) {
            mTvTimeOption.setText(""+ timeOpt.get(0));
        }
    }


    /**
     * Fills timeOpt and then builds the views; with no seasons and a current year Y it adds Y-10
     * up to Y, eleven entries in ascending order.
     */
    public void initTimeSelect1(String[] times) {
        timeOpt.clear();
        if (times == null || times.length == 0) {
            Time time = new Time();//取得系统时间。
            time.setToNow();
            int year = time.year;
            for (int i = year - 10; i < year + 1; i++) {
                    timeOpt.add("" + i);
            }
        } else {
            for (int i = 0; i < times.length; i++) {
                timeOpt.add(times[i]);
            }
        }
        initAll();
    }

    /**
     * Reads the id and ball type again from the arguments so the pages created next get current
     * values.
     */
    private void initAll() {
        Bundle bundle = getArguments();
        competitionId = bundle.getInt("columnId", -1);
        ballType = bundle.getString("ballType", "football");
        initView();
    }
    private void initOptionsPicker() {// 条件选择器
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index into timeOpt; the same string is shown, stored and
                // sent with event 45.
                mTvTimeOption.setText("" + timeOpt.get(options1));
                SPreferenceUtils.save(getView().getContext(), "football_season_pref" +competitionId, "football_season_value" + competitionId,timeOpt.get(options1));
                EventBusUtil.sendEvent(new Event<>(45, timeOpt.get(options1)));
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(timeOpt.size() - 1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        pvOptions.setSelectOptions(0);
        pvOptions.setPicker(timeOpt);
    }

    /**
     * 获取ViewPager内容的
     * 指示器内容适配器
     */
    public class FootBallIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflate;


        /**
         * Keeps the titles, whose length gives the page count, and the inflater used for tab
         * views.
         */
        public FootBallIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is given; the cast below requires tab_top's
            // root view to be a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position] + "");

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets its own bundle with the ball type and competition id held by this
            // fragment when the page is created.
            Bundle bundle = new Bundle();
            bundle.putString("ballType", ballType);
            bundle.putInt("columnId", competitionId);
            Fragment fragment;
            if (position == 0) {
                fragment = new FootBallRankingFragment();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new FootBallScheduleFragment();
                fragment.setArguments(bundle);
            } else if (position == 2) {
                fragment = new FootBallShooterFragment();
                fragment.setArguments(bundle);
            } else {
                fragment = new FootBallShooterFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }
    }

}
