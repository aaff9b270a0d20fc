/*
 * Shows a four-tab notice pager with an edit mode switched on and off from the title bar's right
 * action. Entering edit mode shows a bottom bar of three buttons, broadcasts code 19 and stores
 * true in the "collect_edit_pref"/"isedit_pref" preference. Leaving it hides the bar, broadcasts
 * code 20 and stores false. back and onDestroy also reset the flag to false. Each bottom button
 * broadcasts an EventObject holding the current page and an operation code, sent under an event
 * code chosen by the page.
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
import com.valvivel.ltty.adapter.slidemenu.NotifyIndicatorAdapter;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class NoticeActivity extends SuperBarActivity implements
		View.OnClickListener, SetTitlebar.ITitleCallback {
	private String[] segmentTitles = { "我的评论", "我的帖子", "回复我的", "赞我的" };
	private LinearLayout ll_collect_bottom;
	private Button mBtn_del;
	private Button mBtn_all;
	private Button mBtn_selectall;
	SetTitlebar titleBar;
	ViewPager viewPager;
	Indicator indicator;
	NotifyIndicatorAdapter notifyIndicatorAdapter;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;

	/**
	 * Checked by the delete button for pages 0 to 2, one list per page.
	 */
	private ArrayList<ComprehensiveActicle> articlesLive = new ArrayList<ComprehensiveActicle>();
	private ArrayList<ComprehensiveActicle> articlesVideo = new ArrayList<ComprehensiveActicle>();
	private ArrayList<ComprehensiveActicle> articlesNews = new ArrayList<ComprehensiveActicle>();
	/**
	 * Tracks the visible page so that button events are routed to that page's listeners.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);

		titleBar = new SetTitlebar();
		titleBar.updateTitlebar(this, headerBar, true, "我的通知", "编辑", true, 0,
				null, this);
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
		indicator = IndicatorUtils.getIndicator(this, indicator,
				R.color.text_bg_columns_checked,
				R.color.text_bg_columns_text_default, 16, 17.6f);
		viewPager.setOffscreenPageLimit(2); // 默认加载2个界面
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		inflate = LayoutInflater.from(this);

		notifyIndicatorAdapter = new NotifyIndicatorAdapter(
				getSupportFragmentManager(), segmentTitles, inflate);
		indicatorViewPager.setAdapter(notifyIndicatorAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				pageIndex = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Override
	protected void receiveEvent(Event event) {
		switch (event.getCode()) {
		}
	}

	/**
	 * Resets the stored edit flag so that the next visit does not start in edit mode.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SPreferenceUtils.save(this, "collect_edit_pref", "isedit_pref", false);
	}

	@Override
	public void onClick(View v) {
		// Operation codes passed on: 0 for btn_all, 1 for delete, 2 for select-all.
		switch (v.getId()) {
		case R.id.btn_all:
			sendEventToArticle(0);
			break;
		case R.id.btn_del:
			// On pages 0 to 2, delete is broadcast only when that page's list is non-empty; on
			// page 3 no check runs and it is always sent.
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
		case R.id.btn_selectall:
			sendEventToArticle(2);
			break;
		}
	}

	/**
	 * Example: on page 2 with optCode 1, the event is sent with code 18, pageIndex 2 and
	 * codeObject 1. On page 3 none of the branches match and the code stays 1.
	 */
	public void sendEventToArticle(Integer optCode) {
		int code = 1;
		if (pageIndex == 0) {
			code = 16;
		} else if (pageIndex == 1) {
			code = 17;
		} else if (pageIndex == 2) {
			code = 18;
		}
		EventObject event = new EventObject();
		event.pageIndex = pageIndex;
		event.codeObject = optCode;
		EventBusUtil
				.sendEvent(new Event<EventObject>(code,
						event));
	}

	@Override
	public void back(View view) {
		SPreferenceUtils.save(this, "collect_edit_pref", "isedit_pref", false);
		finish();
	}

	@Override
	public void rightEvent() {
		// The mode is inferred from the current title-bar label text; if it matches neither label,
		// nothing changes.
		String text = titleBar.getTv_title_bill().getText().toString();
		if (text.equalsIgnoreCase("编辑")) {
			ll_collect_bottom.setVisibility(View.VISIBLE);
			titleBar.setTv_right("取消");
			EventBusUtil.sendEvent(new Event<Integer>(
					19));
			// The flag is persisted as well as broadcast, so state that reads preferences sees the
			// same mode.
			SPreferenceUtils.save(this, "collect_edit_pref", "isedit_pref", true);
		} else if (text.equalsIgnoreCase("取消")) {
			ll_collect_bottom.setVisibility(View.GONE);
			titleBar.setTv_right("编辑");
			EventBusUtil.sendEvent(new Event<Integer>(
					20));
			SPreferenceUtils.save(this, "collect_edit_pref", "isedit_pref", false);
		}
	}

}
