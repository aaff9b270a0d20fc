/*
 * Shows a score screen with one swipeable page per user column read from the database, each page a
 * MatchsChildFragment for that column. onCreate binds the views, sets the context, sets up the
 * title bar and loads the columns, then builds the tab strip and pager. initView needs both the
 * bound views and the column list, so these steps must run in this order. The inner adapter turns
 * each column into a tab title and into a fragment whose arguments carry the column's id, name,
 * child columns and ball type. The refresh button spins and posts an event for other pages to
 * react to.
 */
package com.valvivel.ltty.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.datas.ColumnItem;
import com.valvivel.ltty.fragment.datas.ColumnManage;
import com.valvivel.ltty.fragment.datas.SQLHelper;
import com.valvivel.ltty.fragment.match.MatchsChildFragment;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

/**
 * 比分
 */
public class MatchScoreActivity extends SuperBarActivity implements View.OnClickListener ,SetTitlebar.ITitleCallback{

	@Bind(R.id.mScore_indicator)
	ScrollIndicatorView scrollIndicatorView;
	@Bind(R.id.match_score_pager)
	ViewPager viewPager;
	@Bind(R.id.refresh_btn)
	ImageView refreshBtn ;
	private IndicatorViewPager indicatorViewPager;
	private Context context;
	
	/**
	 * Columns in display order; tab titles and page fragments are both looked up in it by
	 * position, so its size is the page count.
	 */
	private List<ColumnItem> userColumnList;
	private SQLHelper sqlHelper;
	private SetTitlebar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_score);
		ButterKnife.bind(this);
		init();
		titleBar = new SetTitlebar();
		titleBar.updateTitlebar(this, headerBar, true, "比分", "",true,R.drawable.bg_rectangle_stroke_redbgwhitetext,null,this);
		showContent();
		initColumnData();
		initView();
	}

	private void init() {
		context = this;
	}

	/**
	 * Must run after init, because getSQLHelper builds the helper from context.
	 */
	private void initColumnData() {
		userColumnList = ColumnManage.getManage(getSQLHelper()).getUserColumn("3");
	}

	/**
	 * 获取数据库帮助类
	 * 
	 * @return
	 */
	public SQLHelper getSQLHelper() {
		// Creates the helper on first use and reuses it afterwards; init has to set context before
		// the first call.
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(context);
		}
		return sqlHelper;
	}



	private void initView() {
		viewPager.setOffscreenPageLimit(userColumnList.size());
		float unSelectSize = 16;
		// Selected tab text is 10% larger: 16 * 1.1 = 17.6.
		float selectSize = unSelectSize * 1.1f;
		int selectColor = getResources().getColor(R.color.colorPrimary);
		int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
		// Tab text shifts between the two colours and the two sizes as the pager moves between
		// pages.
		scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
		scrollIndicatorView.setScrollBar(new ColorBar(context, getResources().getColor(R.color.colorPrimary), 5));

		viewPager.setOffscreenPageLimit(0);
		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

		// Tab i shows the name of column i.
		String[] name = new String[userColumnList.size()];
	    for (int i=0;i<userColumnList.size();i++)
	    {
	    	name[i] = userColumnList.get(i).name;
	    }
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), name, LayoutInflater.from(context)));

		refreshBtn.setOnClickListener(this);
	}

	/**
	 * Supplies one text tab and one fragment per title, both indexed by the same position as
	 * userColumnList.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private LayoutInflater inflate;
		private String[] titles;

		public MyAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
			super(fragmentManager);
			this.inflate = inflate;
			this.titles = titles;
		}

		/**
		 * Converts dp to pixels using the screen density, truncating the result: 8 dp at a density
		 * of 2.0 gives 16.
		 */
		public int dipToPix(Context context, int dip) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
		}
		@Override
		public int getCount()
		{
			return titles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Inflates the tab layout only when no recycled view is passed in; the cast below
			// expects that layout's root to be a TextView.
			if (convertView == null){
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titles[position]);
			float width = getTextWidth(textView);
			// Makes the tab one and a half times the text width plus 8 dp; for example, 40 px of
			// text at density 2.0 gives 60 + 16 = 76 px.
			textView.setWidth((int) (width * 1.5f) + dipToPix(context, 8));
			return convertView;
		}

		private int getTextWidth(TextView view) {
			int w = 0;
			if (view != null) {
				Rect bounds = new Rect();
				String text = view.getText().toString();
				view.getPaint().getTextBounds(text, 0, text.length(), bounds);
				// Left plus width is the right edge of the text bounds, so any leading offset also
				// counts toward the width.
				w = bounds.left + bounds.width();
			}
			return w;
		}

		@Override
		public Fragment getFragmentForPage(int position) {

			// Called whenever the pager needs a page; each call also posts the chosen ball type as
			// an event with code 53, so the event fires once for each page created.
			Bundle ballBundle = new Bundle();
			
			String ballType = "football";
			// Maps the column's ballType to a name: 1 gives basketball, while 2 or any other
			// value, such as 0, gives football.
			if(userColumnList.get(position).ballType == 2){
				ballType = "football";
			}
			else if(userColumnList.get(position).ballType == 1){
				ballType = "basketball";
			}
			else{
				ballType = "football";
			}

			// 通知其他页面当前选中的球类
			EventBusUtil.sendEvent(new Event<String>(53,ballType));
			
			
			// TabMatchFragment
			ballBundle.putInt("TAB_INDEX_TYPE",2);//2 比分
			// These are the arguments MatchsChildFragment receives: the column id, name, child
			// columns and the ball type chosen above.
			ballBundle.putString("ballType",ballType);
			ballBundle.putInt("columnId", userColumnList.get(position).id);
			ballBundle.putString("columnName", userColumnList.get(position).name);
			ballBundle.putString("ballType",ballType);
			ballBundle.putString("columnChild",userColumnList.get(position).childColumns);
			
			Log.d(context.getPackageName(), "TabMatchFragment ballType:"+ballType+",childColumns:"+userColumnList.get(position).childColumns+
					  ",name:"+userColumnList.get(position).name+",competitionId:"+userColumnList.get(position).id);
			
			Fragment fragment = null;

			fragment = new MatchsChildFragment();
			fragment.setArguments(ballBundle);
			
			return fragment;
		}
		
		/* (non-Javadoc)
		 * @see com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter#getItemPosition(java.lang.Object)
		 */
		@Override
		public int getItemPosition(Object object) {
			return -1;
		}
	}
	

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void rightEvent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.refresh_btn:
				// Spins the refresh button with rotate_anim as visible feedback, then posts an
				// event with code 51, which the log line below calls a refresh-data message.
				Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
				if (operatingAnim != null) {
					refreshBtn.startAnimation(operatingAnim);
				} else {
					refreshBtn.setAnimation(operatingAnim);
					refreshBtn.startAnimation(operatingAnim);
				}
				EventBusUtil.sendEvent(new Event<Object >(51));
				JLog.i("----------发送刷新数据消息----------");
				break;
			default:
				break;
		}
	}
}
