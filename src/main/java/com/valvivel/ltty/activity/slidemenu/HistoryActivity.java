/*
 * Shows browsing history on three tabs and runs one shared edit mode for them. The title bar's
 * right action switches edit mode: it shows or hides the bottom bar with the delete, all and
 * select-all buttons, broadcasts event 11 or 12, and stores the flag under
 * history_edit_pref/isedit_pref. The tab pages report their checked items over the event bus as
 * codes 5, 6 and 7, which are copied into one list per tab. A bottom-bar button posts event 8, 9
 * or 10 for the current tab, carrying only the tab index and an action code. The flag is reset to
 * false both on back and in onDestroy.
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
import com.valvivel.ltty.adapter.slidemenu.HistoryIndicatorAdapter;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class HistoryActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {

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
    HistoryIndicatorAdapter historyIndicatorAdapter;
    /**
     * Indicator和viewPager绑定
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * pageIndex 0, 1 and 2 match articlesLive, articlesVideo and articlesNews in that order, and
     * also event codes 8, 9 and 10.
     */
    private String[] segmentTitles = {"新闻", "视频", "帖子"};
    private LayoutInflater inflate;
    private Button mBtn_del;
    private Button mBtn_all;
    private Button mBtn_selectall;
    private LinearLayout ll_history_bottom;
    private ArrayList<Article> articlesLive = new ArrayList<Article>();
    private ArrayList<Article> articlesVideo = new ArrayList<Article>();
    private ArrayList<Article> articlesNews = new ArrayList<Article>();
    /**
     * Set only from onPageSelected. It starts at 0 to match the pager's first page.
     */
    private int pageIndex = 0;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Each code copies the payload into the existing list, so the list objects created with
        // the fields stay in use. A null payload clears that tab's list, and delete then shows the
        // nothing-selected toast.
        switch (event.getCode()) {
            case 5:
                final ArrayList<Article> live = (ArrayList<Article>) event.getData();
                if (live == null) {
                    articlesLive.clear();
                } else {
                    // Clearing before addAll replaces the selection with the latest report, so
                    // items from earlier reports are not counted twice.
                    if (this.articlesLive == null) {
                        this.articlesLive = new ArrayList<Article>();
                        this.articlesLive.addAll(live);
                    } else {
                        this.articlesLive.clear();
                        this.articlesLive.addAll(live);
                    }
                }
                break;
            case 6:
                final ArrayList<Article> videos = (ArrayList<Article>) event.getData();
                if (videos == null) {
                    articlesVideo.clear();
                } else {
                    if (this.articlesVideo == null) {
                        this.articlesVideo = new ArrayList<Article>();
                        this.articlesVideo.addAll(videos);
                    } else {
                        this.articlesVideo.clear();
                        this.articlesVideo.addAll(videos);
                    }
                }
                break;
            case 7:
                final ArrayList<Article> bbs = (ArrayList<Article>) event.getData();
                if (bbs == null) {
                    articlesNews.clear();
                } else {
                    if (this.articlesNews == null) {
                        this.articlesNews = new ArrayList<Article>();
                        this.articlesNews.addAll(bbs);
                    } else {
                        this.articlesNews.clear();
                        this.articlesNews.addAll(bbs);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        titleBar = new SetTitlebar();
        // The right label starts as "编辑", the text rightEvent compares against to choose between
        // entering and leaving edit mode.
        titleBar.updateTitlebar(this, headerBar, true, "历史记录", "编辑", true, 0, null, this);

        //确认页面状态为正文
        showContent();

        viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_indicator);
        ll_history_bottom = (LinearLayout) findViewById(R.id.ll_history_bottom);
        mBtn_del = (Button) findViewById(R.id.btn_del);
        mBtn_all = (Button) findViewById(R.id.btn_all);
        mBtn_selectall = (Button) findViewById(R.id.btn_selectall);
        mBtn_del.setOnClickListener(this);
        mBtn_all.setOnClickListener(this);
        mBtn_selectall.setOnClickListener(this);
        indicator = IndicatorUtils.
                getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default,
                        16f, 17.6f);
        // Two pages on each side of the current one covers all three tabs, so no page is torn down
        // while switching and its checked state survives.
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        historyIndicatorAdapter = new HistoryIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(historyIndicatorAdapter);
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
    public boolean isUseStatusPages() {
        // Returns false for the base class's status-page option; onCreate still calls showContent.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here as well as in back, so destroying the activity by any path
        // leaves the next visit outside edit mode.
        SPreferenceUtils.save(this,"history_edit_pref","isedit_pref",false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Delete is refused with a toast when the current tab's list is empty. The inner break
            // exits the switch, so no event goes out. All and select-all skip the check. Action
            // codes: 1 is delete, 0 is all, 2 is select-all.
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
     * Only pageIndex and codeObject go into the EventObject; no list is attached, unlike
     * CollectActivity. Example: select-all on the third tab posts Event(10) with pageIndex 2 and
     * codeObject 2. A pageIndex outside 0 to 2 would post code -1.
     */
    public void sendEventToArticle(Integer code) {
        int eventcode = -1;
        if (pageIndex == 0) {
            eventcode = 8;
        } else if (pageIndex == 1) {
            eventcode = 9;
        } else if (pageIndex == 2) {
            eventcode = 10;
        }
        EventObject electedTab = new EventObject();
        electedTab.pageIndex = pageIndex;
        electedTab.codeObject = code;
        EventBusUtil.sendEvent(new Event(eventcode,electedTab));
    }

    @Override
    public void back(View v) {
        SPreferenceUtils.save(this,"history_edit_pref","isedit_pref",false);
        finish();
    }

    @Override
    public void rightEvent() {
        // The mode is read from the displayed text, not from a field, so the labels set below are
        // the only record of the current mode. Text that matches neither label does nothing.
        String status = titleBar.getTv_title_bill().getText().toString();
        if (status.equalsIgnoreCase("编辑")) {
            ll_history_bottom.setVisibility(View.VISIBLE);
            titleBar.setTv_right("取消");
            // Event 11 tells listeners that edit mode has started, and event 12 below that it has
            // ended. The preference written after each keeps the same state for later reads.
            EventBusUtil.sendEvent(new Event(11));

            SPreferenceUtils.save(this,"history_edit_pref","isedit_pref",true);
        } else if (status.equalsIgnoreCase("取消")) {
            ll_history_bottom.setVisibility(View.GONE);
            titleBar.setTv_right("编辑");
            EventBusUtil.sendEvent(new Event(12));
            SPreferenceUtils.save(this,"history_edit_pref","isedit_pref",false);
        }
    }

}
