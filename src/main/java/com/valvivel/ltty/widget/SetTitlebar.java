/*
 * Fills in a title bar that is already inflated inside a given parent view. Each update call looks
 * up the bar's child views by id, then sets the title, a right-hand text with an optional
 * drawable, the back-icon visibility and the click handlers. Most updateTitlebar overloads only
 * fill in defaults, or turn a String flag into a boolean through StringUtils.isNotEmpty, and then
 * delegate to the nine-argument form. The looked-up views stay in fields, so later setters act on
 * whichever bar was last passed in. setNewViewGroup and setMiddleView use those fields without
 * null checks, so an update call must come first.
 */
package com.valvivel.ltty.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivel.core.widget.object.StringUtils;
import com.valvivel.ltty.R;

public class SetTitlebar {

	/**
	 * Containers for the custom middle and right views that setNewViewGroup and setMiddleView
	 * append.
	 */
	private LinearLayout mLlMiddle;
	private LinearLayout mLlRight;
	private Activity mContext;

	/**
	 * Filled by initView on every update call; a field stays null when the parent has no view with
	 * that id.
	 */
	private TextView tv_back_icon;
	private TextView tv_title;
	private TextView tv_title_bill;
	private RelativeLayout rl_barbg;

	public TextView getTv_title_bill() {
		return tv_title_bill;
	}

	/**
	 * hintBack true shows the back icon and false makes it INVISIBLE, so it still takes layout
	 * space. isShowRightText switches the right text between VISIBLE and INVISIBLE in the same
	 * way.
	 */
	public void updateTitlebar(Activity mActivity, View parent, boolean hintBack, String title,
							   String rightText, boolean isShowRightText, int draRes,
							   final View.OnClickListener titleBarListener, final ITitleCallback callback) {
		mContext = mActivity;
		initView(parent);
		// A parent without the title view ends the call before any text, drawable or listener is
		// set.
		if (tv_title == null) {
			return;
		}
		tv_title_bill.setText(rightText);
		// A resource of 0 means no icon. Otherwise the drawable gets bounds of its minimum size,
		// because setCompoundDrawables draws with bounds that are already set, and it is placed to
		// the right of the text.
		if (draRes != 0) {
			Drawable drawable = mActivity.getResources().getDrawable(draRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_title_bill.setCompoundDrawables(null, null, drawable, null);
		}
		tv_title_bill.setVisibility(isShowRightText ? View.VISIBLE : View.INVISIBLE);
		tv_back_icon.setVisibility(hintBack ? View.VISIBLE : View.INVISIBLE);
		tv_title.setText(title);
		// The right text only forwards clicks to rightEvent, so with a null callback clicking it
		// does nothing.
		tv_title_bill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.rightEvent();
				}
			}
		});
		// With a null callback, the back icon uses the callback built here, which finishes the
		// activity when clicked.
		ITitleCallback backCallback = callback;
		if (callback == null) {
			backCallback = new ITitleCallback() {
				@Override
				public void back(View v) {
					mActivity.finish();
				}

				@Override
				public void rightEvent() {

				}
			};
		}
		// The anonymous listener needs a final reference, and backCallback is reassigned above, so
		// the chosen callback is copied into one.
		final ITitleCallback finalBackCallback = backCallback;
		tv_back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalBackCallback != null) {
					finalBackCallback.back(v);
				}
			}
		});
	}

	/**
	 * Same flow as the nine-argument form, but the back flag works the other way: hintBack true
	 * removes the icon with GONE, and false shows it.
	 */
	public void updateTitlebar(Activity mActivity, View parent, boolean hintBack,
							   String title, String rightText, boolean isShowRightText,
							   int draRes, final ITitleCallback callback) {
		mContext = mActivity;
		initView(parent);
		if (tv_title == null) {
			return;
		}
		tv_title_bill.setText(rightText);
		if (draRes != 0) {
			Drawable drawable = mActivity.getResources().getDrawable(draRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_title_bill.setCompoundDrawables(null, null, drawable, null);
		}
		tv_title_bill.setVisibility(isShowRightText ? View.VISIBLE : View.INVISIBLE);
		tv_back_icon.setVisibility(hintBack ? View.GONE : View.VISIBLE);
		tv_title.setText(title);
		tv_title_bill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.rightEvent();
				}
			}
		});

		ITitleCallback backCallback = callback;
		if(callback == null) {
			backCallback = new ITitleCallback() {
				@Override
				public void back(View v) {
					if(mActivity != null)mActivity.finish();
				}

				@Override
				public void rightEvent() {
				}
			};
		}
		final ITitleCallback finalBackCallback = backCallback;

		tv_back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(finalBackCallback != null) {
					finalBackCallback.back(v);
				}
			}
		});
	}

	/**
	 * Variant where the drawable becomes the whole background of the right text instead of an icon
	 * beside it. No bounds are set here because a background is sized to the view.
	 */
	public void updateTitlebarRightBg(Activity mActivity, View parent, boolean hintBack, String title,
									  String rightText, boolean isShowRightText, int draRes,
									  final View.OnClickListener titleBarListener, final ITitleCallback callback) {
		mContext = mActivity;
		initView(parent);
		if (tv_title == null) {
			return;
		}
		tv_title_bill.setText(rightText);
		if (draRes != 0) {
			Drawable drawable = mActivity.getResources().getDrawable(draRes);
			tv_title_bill.setBackground(drawable);
		}
		tv_title_bill.setVisibility(isShowRightText ? View.VISIBLE : View.INVISIBLE);
		tv_back_icon.setVisibility(hintBack ? View.VISIBLE : View.INVISIBLE);
		tv_title.setText(title);
		tv_title_bill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.rightEvent();
				}
			}
		});


		ITitleCallback backCallback = callback;
		if(callback == null) {
			backCallback = new ITitleCallback() {
				@Override
				public void back(View v) {
					if(mActivity != null) {
						mActivity.finish();
					}
				}

				@Override
				public void rightEvent() {

				}
			};
		}
		final ITitleCallback finalBackCallback = backCallback;
		tv_back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(finalBackCallback != null) {
					finalBackCallback.back(v);
				}
			}
		});
	}

	/**
	 * Sets all four compound drawables of the right text in one call. An id of 0 clears that side
	 * because setDr returns null for it, e.g. (0, 0, icon, 0) leaves only a right icon. Views are
	 * looked up only when the right text is not yet known.
	 */
	public void setBillDrawable(Activity context, View parent, int left, int top, int right, int bottom) {
		if (tv_title_bill == null) {
			initView(parent);
		}
		Drawable dl = setDr(context, left);
		Drawable dt = setDr(context, top);
		Drawable dr = setDr(context, right);
		Drawable db = setDr(context, bottom);
		if (tv_title_bill != null) {
			tv_title_bill.setCompoundDrawables(dl, dt, dr, db);
		}
	}

	/**
	 * Returns null for resource 0. Otherwise it returns the drawable with bounds set to its
	 * minimum size, ready for setCompoundDrawables.
	 */
	protected Drawable setDr(Activity activity, int draRes) {
		Drawable drawable;
		if (draRes == 0) {
			drawable = null;
		} else {
			drawable = activity.getResources().getDrawable(draRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		return drawable;
	}
	
	public void setTv_title(String title){
		if(tv_title != null){
			tv_title.setText(title);
		}
	}

	public void setTv_right(String right){
		if(tv_title_bill != null){
			tv_title_bill.setText(right);
		}
	}
	
	/**
	 * The next update call runs initView again and overwrites this view with the one found in the
	 * parent.
	 */
	public void setTv_title_bill(TextView tv_title_bill) {
		this.tv_title_bill = tv_title_bill;
	}
	
	 /**
	  * Passing an implementation replaces the default back handling, so back must finish the
	  * activity itself if that is wanted.
	  */
	 public interface ITitleCallback {
		 /**
		  * 左键监听
		  * @param v
		  */
	        void back(View v);
	        /**
	         * 右键监听
	         */
	        void rightEvent();
	 }
	
	/**
	 * Converts the String back flag with StringUtils.isNotEmpty and forwards every other argument
	 * unchanged.
	 */
	public void updateTitlebar(Activity mActivity,View parent,String hintBack,String title,String rightText,boolean isShowRightText,
			int draRes,final View.OnClickListener titleBarListener, final ITitleCallback callback){
		updateTitlebar(mActivity, parent, StringUtils.isNotEmpty(hintBack),title, rightText, isShowRightText, draRes, titleBarListener, callback);
	}
	public void updateTitlebar(Activity mActivity,View parent,String hintBack,String title,String rightText,boolean isShowRightText,
			int draRes,final View.OnClickListener titleBarListener){
		updateTitlebar(mActivity, parent, StringUtils.isNotEmpty(hintBack), title, rightText, isShowRightText, draRes, titleBarListener, null);
	}
	
	public void updateTitlebar(Activity mActivity,View parent,boolean hintBack,String title,String rightText,boolean isShowRightText,
			int draRes,final View.OnClickListener titleBarListener){
		updateTitlebar(mActivity, parent, hintBack, title, rightText, isShowRightText, draRes, titleBarListener, null);
	}
	
	public void updateTitlebar(Activity mActivity,View parent,String hintBack,String title){
		// Defaults: empty right text kept hidden, no icon, no listener and no callback, so back
		// finishes the activity.
		updateTitlebar(mActivity, parent,StringUtils.isNotEmpty(hintBack), title,"" ,false,0, null,null);
	}
	
	public void updateTitlebar(Activity mActivity,View parent,boolean hintBack,String title){
		updateTitlebar(mActivity, parent,hintBack, title, "", false, 0, null,null);
	}
	
	/**
	 * Title-only form with a callback that takes over both the back click and the right click.
	 */
	public void updateTitlebar(Activity mActivity,View parent,boolean hintBack,String title,final ITitleCallback callback){
		updateTitlebar(mActivity, parent, hintBack, title, "", false, 0, null,callback);
	}

	public void updateTitlebar(Activity mActivity,View parent,String hintBack,String title,final ITitleCallback callback){
		updateTitlebar(mActivity, parent, StringUtils.isNotEmpty(hintBack), title, "", false, 0, null,callback);
	}

	// 初始化view
	private void initView(View parent) {
		// Every update call repeats these lookups, so the fields follow the latest parent.
		mLlMiddle = (LinearLayout) parent.findViewById(R.id.ll_middle);
		mLlRight = (LinearLayout) parent.findViewById(R.id.ll_right);
		tv_back_icon = (TextView) parent.findViewById(R.id.tv_titlebar_back_icon);
		tv_title = (TextView) parent.findViewById(R.id.tv_titlebar_title);
		tv_title_bill = (TextView) parent.findViewById(R.id.tv_titlebar_title_bill);
		rl_barbg = (RelativeLayout) parent.findViewById(R.id.rl_titlebar);
	}

	/**
	 * 自定义中间景和右侧的view
	 */
	public void setNewViewGroup(View mView, View rightView) {
		// A null middle view shows the built-in title again. Otherwise the title is hidden with
		// GONE and the view is appended to the middle container. The right side works the same
		// way. Views are only added, never removed, so repeated calls stack them.
		if (null == mView) {
			tv_title.setVisibility(View.VISIBLE);
		} else {
			tv_title.setVisibility(View.GONE);
			mLlMiddle.addView(mView);
		}
		if (null == rightView) {
			tv_title_bill.setVisibility(View.VISIBLE);
		} else {
			tv_title_bill.setVisibility(View.GONE);
			mLlRight.addView(rightView);
		}
	}

	/**
	 * 自定义中间的view
	 */
	public void setMiddleView(View mView) {
		// Unlike setNewViewGroup, a null view here leaves the title as it is.
		if (null != mView) {
			tv_title.setVisibility(View.GONE);
			mLlMiddle.addView(mView);
		}
	}
}
