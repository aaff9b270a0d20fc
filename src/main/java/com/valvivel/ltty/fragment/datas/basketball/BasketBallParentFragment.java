/*
 * Builds a four-tab basketball data screen (ranking, schedule, team, player) with a season picker.
 * The tab pages come from NBAIndicatorAdapter. onCreateViewLazy builds nothing itself: the views
 * are set up only when initTimeSelect1 receives the season list, fills mTimeOpt, reads the column
 * arguments and runs initView. The segment control, the indicator and the ViewPager are linked so
 * that a selection in any one of them moves the others. Picking a season saves it in shared
 * preferences under keys that include competitionId and posts event 451, which
 * BasketBallScorePlayerFragment handles by reloading its stages for that season.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.basketball.NBAIndicatorAdapter;
import com.valvivel.ltty.presenter.datas.NBAParentPresent;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

@RequirePresenter(NBAParentPresent.class)
public class BasketBallParentFragment extends ICQLazyFragment<NBAParentPresent> {
    /**
     * Used both as segment labels and as page titles for the adapter, so segment index i matches
     * page i.
     */
    private String[] segmentTitles = new String[]{"排名", "赛程", "球队", "球员"};
    private Indicator indicator;
    private NBAIndicatorAdapter indicatorAdapter;
    private LayoutInflater inflate;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private SegmentControl mSegmentControl;
    private TextView mTvTimeOption;
    private OptionsPickerView<String> pvOptions;
    /**
     * Season strings for the picker. initTimeSelect1 fills this before initView reads its first
     * element.
     */
    private ArrayList<String> mTimeOpt = new ArrayList<>();
    /**
     * Starting value only: initAll replaces it from the "columnId" argument before the adapter and
     * the preference keys use it.
     */
    private int competitionId = 3;
    private String ballType = "basketball";
    private String title = "";


    public BasketBallParentFragment() {
        super(R.layout.fragment_nba_parent, false);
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
     * Left to the base class, because initView needs mTimeOpt, which only initTimeSelect1 fills.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

    }

    private void initView() {
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);
        mTvTimeOption = (TextView) findViewById(R.id.tv_selectopt);
        viewPager = (ViewPager) findViewById(R.id.vp_container);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // The helper returns a styled indicator, and that result replaces the view just found.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked,
                R.color.text_bg_columns_text_default, 16, 17.6f);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        indicatorAdapter = new NBAIndicatorAdapter(getChildFragmentManager(), segmentTitles, inflate, competitionId, ballType, title);
        indicatorViewPager.setAdapter(indicatorAdapter);

        // An indicator selection is mirrored to the segment control.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                mSegmentControl.setCurrentIndex(select);
            }

        });

//        给segmentControl切换添加点击监听
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A segment click moves both the pager and the indicator, so all three stay on the
                // same index.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);

            }
        });
//        给viewpager添加监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to another page updates the segment highlight.
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first click, from whatever mTimeOpt holds at that
                // moment, and is reused afterwards.
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }

            }
        });

        // mTimeOpt has at least one entry here: either the given seasons or the eleven default
        // years.
        mTvTimeOption.setText(mTimeOpt.get(0));

    }

    /**
     * Copies the given season strings in order. When times is null or empty it builds year strings
     * instead, then builds the whole view through initAll.
     */
    public void initTimeSelect1(String[] times) {
        mTimeOpt.clear();
        if (times != null && times.length != 0) {
            for (int i = 0; i < times.length; i++) {
                mTimeOpt.add(times[i]);
            }
        } else {
            //默认时间选择器
            Time time = new Time();
            time.setToNow();
            int year = time.year;
            // The upper bound year + 1 is exclusive, so for year Y the list runs Y-10 through Y,
            // which is eleven entries ending with the current year.
            for (int i = (year - 10); i < (year + 1); i++) {
                mTimeOpt.add(i + "");
            }
        }

        initAll();

    }

    private void initAll() {
        Bundle bundle = getArguments();
        // Gives -1 when "columnId" is missing. This value goes to the adapter and into the
        // preference keys.
        competitionId = bundle.getInt("columnId", -1);
        ballType = bundle.getString("ballType", "basketball");
        title = bundle.getString("columnName", "无");
        initView();
    }

    private void initOptionsPicker() {//条件选择器初始化
        // The builder preselects the last entry (size - 1), which for the default list is the
        // current year.
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                mTvTimeOption.setText(mTimeOpt.get(options1) + "");
                // Both keys end with competitionId, the same keys
                // BasketBallScorePlayerFragment.init reads, so each competition keeps its own
                // season.
                SPreferenceUtils.save(getView().getContext(), "basketball_season_pref" + competitionId,
                        "basketball_season_value" + competitionId, mTimeOpt.get(options1));
                // Event 451 carries the chosen season string to listeners such as
                // BasketBallScorePlayerFragment.receiveEvent.
                EventBusUtil.sendEvent(new Event<String>(451, mTimeOpt.get(options1)));
            }
        })

                .setContentTextSize(20)
                .setSelectOptions(mTimeOpt.size() - 1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(mTimeOpt);

    }


}
