/*
 * Shows saved items on three tabs and runs one shared edit mode for them. The title bar's right
 * action switches edit mode on or off: it shows or hides the bottom bar with the delete, all and
 * select-all buttons, broadcasts event 19 or 20, and stores the flag under
 * collect_edit_pref/isedit_pref. The tab pages report their checked items over the event bus as
 * codes 13, 14 and 15, and each code has its own list. A bottom-bar button sends the current tab's
 * page an event (16, 17 or 18) with that tab's list and an action code. The flag is reset to false
 * both on back and in onDestroy.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvivel.EventObject;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.CollectIndicatorAdapter;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class CollectActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {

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
    CollectIndicatorAdapter collectIndicatorAdapter;
    /**
     * Indicator和viewPager绑定
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * pageIndex 0, 1 and 2 match articlesLive, articlesVideo and articlesNews in that order, both
     * when checking for deletion and when sending events.
     */
    private String[] segmentTitles = {"新闻", "视频", "帖子"};
    private LayoutInflater inflate;
    private Button mBtn_del;
    private Button mBtn_all;
    private Button mBtn_selectall;
    private LinearLayout ll_collect_bottom;
    private ArrayList<ComprehensiveActicle> articlesLive = new ArrayList<ComprehensiveActicle>();
    private ArrayList<ComprehensiveActicle> articlesVideo = new ArrayList<ComprehensiveActicle>();
    private ArrayList<ComprehensiveActicle> articlesNews = new ArrayList<ComprehensiveActicle>();
    /**
     * Set only from onPageSelected. It starts at 0 to match the pager's first page before any
     * swipe.
     */
    private int pageIndex = 0;
    public static int num=0;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Each code stores the payload reference itself as that tab's list. A null payload becomes
        // a new empty list, so the size checks in onClick never meet null.
        switch (event.getCode()) {
            case 13:
                articlesLive = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesLive == null) {
                    articlesLive = new ArrayList<ComprehensiveActicle>();
                }
                break;
            case 14:
                articlesVideo = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesVideo == null) {
                    articlesVideo = new ArrayList<ComprehensiveActicle>();
                }
                break;
            case 15:
                articlesNews = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesNews == null) {
                    articlesNews = new ArrayList<ComprehensiveActicle>();
                }
                break;

        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        titleBar = new SetTitlebar();
        // The right label starts as "编辑", the text rightEvent compares against to choose between
        // entering and leaving edit mode.
        titleBar.updateTitlebar(this, headerBar, true, "我的收藏", "编辑", true, 0, null, this);

        //确认页面状态为正文
        showContent();

        viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_indicator);
        ll_collect_bottom = (LinearLayout) findViewById(R.id.ll_collect_bottom);
        mBtn_del = (Button) findViewById(R.id.btn_del);
        mBtn_all = (Button) findViewById(R.id.btn_all);
        mBtn_selectall = (Button) findViewById(R.id.btn_selectall);
        mBtn_del.setOnClickListener(this);
        mBtn_all.setOnClickListener(this);
        mBtn_selectall.setOnClickListener(this);
        indicator = IndicatorUtils.
                getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default,
                        16f, 17.6f);
        // A limit above the page count keeps all three pages alive, so their checked items survive
        // switching tabs.
        viewPager.setOffscreenPageLimit(5);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        collectIndicatorAdapter = new CollectIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(collectIndicatorAdapter);
        //为ViewPager 添加页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here as well as in back, so destroying the activity without pressing
        // back also leaves the next visit outside edit mode.
        SPreferenceUtils.save(this,"collect_edit_pref","isedit_pref",false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Delete is refused with a toast when the current tab's list is empty. The inner break
            // exits the switch, so no event is sent. All and select-all are sent without this
            // check. Action codes: 1 is delete, 0 is all, 2 is select-all.
            case R.id.btn_del:
                if (pageIndex == 0) {
                    if (articlesLive.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        break;
                    }
                } else if (pageIndex == 1) {
                    if (articlesVideo.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        break;
                    }
                } else if (pageIndex == 2) {
                    if (articlesNews.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        break;
                    }
                }
                sendEventToArticle(1);
                break;
            case R.id.btn_all:
                sendEventToArticle(0);
                break;
            case R.id.btn_selectall:
                sendEventToArticle(2);
                break;
        }
    }

    /**
     * Chooses the event code and the list from pageIndex: 0 sends 16 with articlesLive, 1 sends 17
     * with articlesVideo, 2 sends 18 with articlesNews. Example: delete on the second tab posts
     * Event(17) whose EventObject holds articlesVideo, pageIndex 1 and codeObject 1. Any other
     * pageIndex keeps code 1 with no list attached.
     */
    public void sendEventToArticle(Integer code) {
        int eventcode = 1;
        EventObject electedTab = new EventObject();
        if (pageIndex == 0) {
            eventcode = 16;
            electedTab.obj = articlesLive;
        } else if (pageIndex == 1) {
            eventcode = 17;
            electedTab.obj = articlesVideo;
        } else if (pageIndex == 2) {
            eventcode = 18;
            electedTab.obj = articlesNews;
        }
        electedTab.pageIndex = pageIndex;
        electedTab.codeObject = code;
        EventBusUtil.sendEvent(new Event(eventcode,electedTab));
    }

    @Override
    public void back(View v) {
        SPreferenceUtils.save(this,"collect_edit_pref","isedit_pref",false);
        finish();
    }

    @Override
    public void rightEvent() {
        // The mode is read from the displayed text, not from a field, so the labels set below are
        // the only record of the current mode. Text that matches neither label does nothing.
        String status = titleBar.getTv_title_bill().getText().toString();
        if (status.equalsIgnoreCase("编辑")) {
            ll_collect_bottom.setVisibility(View.VISIBLE);
            titleBar.setTv_right("取消");
            EventBusUtil.sendEvent(new Event(19));
            // Storing true lets other code read the edit state from preferences after event 19.
            SPreferenceUtils.save(this,"collect_edit_pref","isedit_pref",true);
        } else if (status.equalsIgnoreCase("取消")) {
            ll_collect_bottom.setVisibility(View.GONE);
            titleBar.setTv_right("编辑");
            EventBusUtil.sendEvent(new Event(20));
            SPreferenceUtils.save(this,"collect_edit_pref","isedit_pref",false);
        }
    }

}
