/*
 * Builds a row of equal-width tab labels from a title array, with a red indicator bar beneath
 * them, inside two containers found in a supplied layout. The constructor does all setup, so the
 * layout must already hold both containers and the context must be an Activity. Tapping a tab only
 * reports its index through clickSetPage. The owner then calls setCurrentPage, which recolors the
 * labels, slides the indicator and reports back through getPageIndex.
 */
package com.valvivel.core.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class SetTopTabLayout {

	private List<TextView> tabViews = new ArrayList<TextView>();
	protected LinearLayout mLl_toptitle, mLl_toptitle_current;
	protected LinearLayout.LayoutParams imagebtn_params;
	protected int setCurrent = 0;
	private CallBackViewPageIndex callback;
	protected Context mContext;
	protected View mLayout;
	protected String[] titles;
	ImageView indicator;
	int tabWidth = 0;

	public SetTopTabLayout(Context context, View layout, String[] title,
			int setCurrent, CallBackViewPageIndex callback){
		this.mContext = context;
		this.mLayout = layout;
		this.titles = title;
		this.setCurrent = setCurrent;
		this.callback = callback;
		setupTabs();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(View v, int id) {
		return (T) v.findViewById(id);
	}

	private void setupTabs() {
		mLl_toptitle = getView(mLayout, R.id.ll_top_title_content);
		mLl_toptitle_current = getView(mLayout, R.id.ll_top_current);
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		imagebtn_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params.height = 5;
		// Each tab gets an equal share of the screen width, e.g. 1080px and 3 titles give 360px,
		// so titles must be non-empty for this division.
		imagebtn_params.width = outMetrics.widthPixels/titles.length;
		tabWidth = imagebtn_params.width;
		indicator = new ImageView(mContext);
		indicator.setLayoutParams(imagebtn_params);
		indicator.setBackgroundColor(Color.parseColor("#e50011"));

		indicator.setScaleType(ImageView.ScaleType.MATRIX);
		mLl_toptitle_current.addView(indicator);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.height = 90;
		layoutParams.weight = 1;
		for (int i = 0; i < titles.length; i++) {

			final TextView tabBtn = new TextView(mContext);
			tabBtn.setLayoutParams(layoutParams);
			tabBtn.setText(titles[i]);
			tabBtn.setGravity(Gravity.CENTER);
			// The tag holds the position as an Integer so setCurrentPage can match it against a
			// page index.
			tabBtn.setTag(i);
			// Copied to a final local so the click listener captures this iteration's value.
			final int index = i;
			tabBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callback.clickSetPage(index);
				}
			});
			mLl_toptitle.addView(tabBtn);
			tabViews.add(tabBtn);
		}
	}

	public void setCurrentPage(int pageIndex, int fromIndex) {
		Animation animation = null;
		for (int i = 0; i < tabViews.size(); i++) {
			// Slides the indicator from the old tab's left edge to the new one's, e.g. with
			// tabWidth 360, moving from tab 0 to tab 2 spans 0 to 720 pixels.
			animation = new TranslateAnimation(tabWidth * fromIndex,
					tabWidth * pageIndex, 0F, 0F);
			if (Integer.valueOf(pageIndex).equals(tabViews.get(i).getTag())) {
				tabViews.get(i).setTextColor(Color.parseColor("#e50011"));
			} else {
				tabViews.get(i).setTextColor(Color.parseColor("#333333"));
			}
		}
		// Fill-after keeps the indicator on the target tab once the animation ends instead of
		// snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);// 动画时间 
		indicator.startAnimation(animation);
		
		callback.getPageIndex(pageIndex);
	}

	public interface CallBackViewPageIndex {
		void getPageIndex(int index);
		
		void clickSetPage(int index);
	}
}
