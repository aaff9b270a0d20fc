/*
 * Lets the user pick teams to follow on two tabs and uploads the choice. onCreate puts a
 * SegmentControl in the title bar and binds an Indicator to a ViewPager through
 * IndicatorViewPager, then keeps all three in step with listeners. The tab pages report the
 * current selection over the event bus as code 3, and receiveEvent copies it into teamsChecked.
 * The finish button joins the selected tIds with commas and passes them to updateDate. When the
 * server answers with code 1, updateDate saves the list to preferences, closes the screen and
 * broadcasts event 4.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.slidemenu.AttentionIndicatorAdapter;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * Suppresses the unchecked warning from casting the event payload to ArrayList<Teams> in
 * receiveEvent.
 */
@SuppressWarnings("unchecked")
public class AttentionActivity extends SuperBarActivity {

    /**
     * 封装标题栏对象
     */
    SetTitlebar titleBar;
    /**
     * 存放Indicator的ViewPager
     */
    ViewPager viewPager;
    /**
     * 分类头的viewPager指示器
     */
    Indicator indicator;
    /**
     * 适配器
     */
    AttentionIndicatorAdapter attentionIndicatorAdapter;
    /**
     * Indicator和viewPager绑定
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * viewPager中的分类头
     */
    private SegmentControl mSegmentControl;
    /**
     * 选定完成按钮
     */
    private Button mBtn_selectfinish;
    /**
     * The segment control and the pager adapter share these titles, so index 0 and index 1 mean
     * the same tab in both.
     */
    private String[] segmentTitles = {"关注球队", "已选球队"};
    private LayoutInflater inflate;
    /**
     * 选择的球队列表
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 跟中用户所选的球队列表
     */
    @Override
    protected void receiveEvent(Event event) {
        // Only code 3 is handled. Its payload is the whole current selection, so the list is
        // replaced, not merged. A null payload empties the list, and the finish button then sends
        // an empty id string.
        switch (event.getCode()) {
            case 3:
                final ArrayList<Teams> newteamsChecked = (ArrayList<Teams>) event.getData();
                if (newteamsChecked == null) {
                    teamsChecked.clear();
                } else {
                    if (this.teamsChecked == null) {
                        this.teamsChecked = new ArrayList<Teams>();
                        this.teamsChecked.clear();
                        this.teamsChecked.addAll(newteamsChecked);
                    } else {
                        // Clearing before addAll keeps the same list object and stops teams from
                        // an earlier event piling up as duplicates.
                        this.teamsChecked.clear();
                        this.teamsChecked.addAll(newteamsChecked);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_attention);

        titleBar = new SetTitlebar();
        // Back closes the activity; the right-side callback does nothing on this screen.
        titleBar.updateTitlebar(this, headerBar, true, "", "", false, 0, null, new SetTitlebar.ITitleCallback() {
            @Override
            public void back(View v) {
                AttentionActivity.this.finish();
            }

            @Override
            public void rightEvent() {

            }
        });
        // The segment control is inflated without a parent and handed to the title bar, so the tab
        // switcher sits in the header and not in the page body.
        mSegmentControl = (SegmentControl) getLayoutInflater().inflate(R.layout.bar_layout_attention, null);
        mSegmentControl.setText(segmentTitles);
        titleBar.setNewViewGroup(mSegmentControl, null);

        //确认页面状态为正文
        showContent();

        mBtn_selectfinish = (Button) findViewById(R.id.btn_selectfinish);
        mBtn_selectfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceIMEI = Utils.getDeviceIMEI(AttentionActivity.this);
                StringBuffer teamids = new StringBuffer();
                String teams = teamids.toString();

                // Builds a comma-separated id string in which every id except the last gets a
                // trailing comma. Example: tIds 5, 9 and 12 give "5,9,12", one team 5 gives "5",
                // and an empty selection keeps the empty string.
                if (teamsChecked.size() == 0) {
                    teams = "";
                } else {
                    for (int i = 0; i < teamsChecked.size(); i++) {
                        if (teamsChecked.size() == 1 || i == (teamsChecked.size() - 1)) {
                            teamids.append(teamsChecked.get(i).tId);
                        } else {
                            teamids.append(teamsChecked.get(i).tId + ",");
                        }
                        teams = teamids.toString();
                    }
                }
                updateDate(deviceIMEI, teams);

            }
        });

        viewPager = (ViewPager) findViewById(R.id.fragment_atten_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_atten_indicator);
        indicator = IndicatorUtils.
                getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default,
                        16f, 17.6f);
        // With only two pages, a limit of 2 keeps both alive off screen, so each page keeps its
        // state across tab switches.
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        attentionIndicatorAdapter = new AttentionIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(attentionIndicatorAdapter);

        //为Indicator 添加滑动页选择监听
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Together these three listeners sync both ways: indicator selection moves the
                // segment, a segment tap moves the pager and the indicator, and a swipe moves the
                // segment.
                mSegmentControl.setCurrentIndex(select);
            }
        });

        //为分类头 添加控件点击监听
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A segment tap comes from neither the pager nor the indicator, so both are set
                // here directly.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });

        //为ViewPager 添加页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSegmentControl.setCurrentIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 把用户选择的球队上传至服务器
     */
    private void updateDate(String phoneDeviceId, String teamIds) {
        // Sends the comma-joined ids with an empty second argument. The reply code picks the
        // outcome: 1 saves teamsChecked under file attentionInfo and key attentionChecked, 0 shows
        // a failure toast, and 403 opens LoginActivity while this screen stays open. Any other
        // code gives no feedback.
        JavaCourseModel.getInstance().attentionTeam(teamIds, "", new ServiceResponse<BaseSingleResult<Object>>() {


            @Override
            public void onNext(BaseSingleResult<Object> booleanBaseSingleResult) {
                super.onNext(booleanBaseSingleResult);
                if (booleanBaseSingleResult.code == 1) {
                    Utils.Toast("关注成功！");
                    SPreferenceUtils.save(AttentionActivity.this,"attentionInfo","attentionChecked",teamsChecked);
                    // finish only schedules the close, so the event 4 broadcast on the next line
                    // still goes out from this instance.
                    finish();
                    EventBusUtil.sendEvent(new Event(4));
                }else if (booleanBaseSingleResult.code == 0) {
                    Utils.Toast("关注失败！");
                }else if(booleanBaseSingleResult.code == 403){
                    Utils.Toast("请重新登录");
                    startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After an error the screen stays open and teamsChecked is unchanged, so the user
                // can press finish again.
                Utils.Toast("网络出现异常！");
            }

        });
    }
}
