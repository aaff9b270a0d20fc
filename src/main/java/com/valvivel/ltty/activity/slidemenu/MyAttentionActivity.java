/*
 * Runs a two-page screen for editing which teams the user follows, with a segment control in the
 * title bar kept in step with the view pager and its indicator. Selections arrive over the event
 * bus: code 3 replaces the list of currently checked teams, and code 48 merges in a map of teams
 * already followed. When the user taps the right-hand text, finishAtt compares the two to find
 * added and removed ids. updateDate then submits both as comma-joined strings, and on success
 * saves the checked list and closes.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.slidemenu.MyAttentionIndicatorAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends SuperBarActivity {
	private String[] segmentTitles = { "关注球队", "已选球队" };
	private SegmentControl mSegmentControl;
	private TextView mRightText;
	/**
	 * Current selection, replaced wholesale by each event with code 3; it is saved to preferences
	 * after a successful submit.
	 */
	private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();
	/**
	 * Page index, updated both by swipes and by event code 44; nothing in this class reads it
	 * back.
	 */
	private int currentIndex = 0;
	/**
	 * Teams followed before editing, keyed by the same identify value the checked teams carry;
	 * code 48 events only add or overwrite entries, never remove them.
	 */
	private Map<String, Teams> teamsOldChecked = new HashMap<String, Teams>();

	SetTitlebar titleBar;
	ViewPager viewPager;
	Indicator indicator;
	MyAttentionIndicatorAdapter attentionIndicatorAdapter;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_att_attention);

		titleBar = new SetTitlebar();
		// The callback's rightEvent is empty because setNewViewGroup below puts the segment
		// control and a separate TextView in the bar, and that TextView carries the real action.
		titleBar.updateTitlebar(this, headerBar, true, "", "编辑", true, 0, null,
				new SetTitlebar.ITitleCallback() {
					@Override
					public void back(View v) {
						finish();
					}

					@Override
					public void rightEvent() {

					}
				});
		mSegmentControl = (SegmentControl) this.getLayoutInflater().inflate(
				R.layout.bar_layout_attention, null);
		mSegmentControl.setText(segmentTitles);

		mRightText = new TextView(this);
		mRightText.setText("完成");
		mRightText.setTextColor(getResources().getColor(R.color.white));
		mRightText.setTextSize(13);
		titleBar.setNewViewGroup(mSegmentControl, mRightText);
		showContent();
		mRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishAtt();
				// This event is sent as soon as the submit starts, before any server response
				// arrives, so it fires even if the request later fails.
				EventBusUtil.sendEvent(new Event<Boolean>(
						43, false));
			}
		});

		viewPager = (ViewPager) findViewById(R.id.fragment_atten_viewPager);
		indicator = (Indicator) findViewById(R.id.fragment_atten_indicator);
		// getIndicator returns the indicator to use, and that result replaces the reference found
		// in the layout.
		indicator = IndicatorUtils.getIndicator(this, indicator,
				R.color.text_bg_columns_checked,
				R.color.text_bg_columns_text_default, 16, 17.6f);
		viewPager.setOffscreenPageLimit(2); // 默认加载2个界面
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		inflate = LayoutInflater.from(this);

		attentionIndicatorAdapter = new MyAttentionIndicatorAdapter(
				getSupportFragmentManager(), segmentTitles, inflate);
		indicatorViewPager.setAdapter(attentionIndicatorAdapter);
		// Indicator, segment control and pager each push their selected index to the others, so
		// that whichever one the user touches, all three show the same page.
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {

			@Override
			public void onItemSelected(View selectItemView, int select,
					int preSelect) {
				mSegmentControl.setCurrentIndex(select);
			}
		});
		mSegmentControl
				.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

					@Override
					public void onSegmentControlClick(int index) {
						viewPager.setCurrentItem(index);
						indicator.setCurrentItem(index);
					}
				});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				mSegmentControl.setCurrentIndex(arg0);
				currentIndex = arg0;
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
		// Casts assume each code's payload type: Integer for 44, ArrayList<Teams> for 3,
		// Map<String, Teams> for 48; a different payload would throw ClassCastException.
		switch (event.getCode()) {
		case 44:
			Integer _index = (Integer) event.getData();
			viewPager.setCurrentItem(_index);
			currentIndex = _index;
			break;
		case 3:
			ArrayList<Teams> temp = (ArrayList<Teams>) event.getData();
			// A null list means the selection was cleared.
			if (temp == null) {
				teamsChecked.clear();
				break;
			}
			if (teamsChecked == null) {
				teamsChecked = new ArrayList<Teams>();
				teamsChecked.clear();
				teamsChecked.addAll(temp);
				break;
			}
			teamsChecked.clear();
			teamsChecked.addAll(temp);
			break;
		case 48:
			Map<String, Teams> _temp = (Map<String, Teams>) event.getData();
			// A null map here would throw from putAll.
			teamsOldChecked.putAll(_temp);
			break;
		default:
			break;
		}
	}

	/**
	 * Example: old map {A, B} and checked [B, C]. B is found and removed from the copy, and C goes
	 * to oldId. The copy is left with {A}, so idTemp is "A" and checkId is "C".
	 */
	private void finishAtt() {
		String identify = Utils.getDeviceIMEI(this);
		StringBuffer sb = new StringBuffer();
		List<String> oldId = new ArrayList<String>();
		// A copy is worked on so that teamsOldChecked keeps its entries if the submit fails and
		// the user retries.
		Map<String, Teams> map = new HashMap<String, Teams>();
		map.putAll(teamsOldChecked);
		if (teamsChecked.size() != 0) {
			for (int i = 0; i < teamsChecked.size(); i++) {
				if (map.containsKey(teamsChecked.get(i).identify)) {
					map.remove(teamsChecked.get(i).identify);
				} else {
					oldId.add(teamsChecked.get(i).identify);
				}
			}
		}

		// Ids left in the copy were followed before but are no longer checked; HashMap iteration
		// gives them in no fixed order.
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			sb.append(iterator.next() + ",");
		}
		String idTemp = sb.toString();
		// Drops the trailing comma; with no ids the string stays empty.
		if (idTemp.length() > 0) {
			idTemp = idTemp.substring(0, idTemp.length() - 1);
		}
		String checkId = "";
		if (oldId.size() > 0) {
			for (int j = 0; j < oldId.size(); j++) {
				checkId += (oldId.get(j) + ",");
			}
			if (checkId.length() > 0) {
				checkId = checkId.substring(0, checkId.length() - 1);
			}
		}
		// checkId holds newly checked ids and idTemp holds dropped ids, in that argument order.
		updateDate(identify, checkId, idTemp);
	}

	private void updateDate(String identify, String checkId, String idTemp) {
		// A user who is not logged in is sent to login and no request is made; the computed ids
		// are discarded.
		if (!AccountModel.getInstance().isLogin()) {
			startActivity(new Intent(MyAttentionActivity.this,
					LoginActivity.class));
		} else {
			JavaCourseModel.getInstance().attentionTeam(checkId, idTemp,
					new ServiceResponse<BaseSingleResult<Object>>() {
						@Override
						public void onNext(BaseSingleResult<Object> response) {
							super.onNext(response);
							// Code 1 counts as success; codes other than 1, 0 and 403 get no
							// feedback and leave the screen open.
							if (response.code == 1) {
								Utils.Toast("关注成功！");
								// Stores the whole current selection, not just the changes, so
								// later reads see the full followed set.
								SPreferenceUtils.save(
										MyAttentionActivity.this, "attentionInfo",
										"attentionChecked", teamsChecked);
								EventBusUtil.sendEvent(new Event(
										4));
								MyAttentionActivity.this.finish();
							} else if (response.code == 0) {
								Utils.Toast("关注失败！");
							} else if (response.code == 403) {
								Utils.Toast("请重新登录");
								MyAttentionActivity.this.startActivity(new Intent(
										MyAttentionActivity.this,
										LoginActivity.class));
								return;
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							Utils.Toast("网络出现异常！");
						}
					});
		}
	}
}
