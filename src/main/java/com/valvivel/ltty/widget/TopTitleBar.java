/*
 * Custom LinearLayout that inflates view_titlebar, keeps references to the inflated bar's title,
 * back, menu, right-side and custom-content views, and adds the bar to itself. Construction reads
 * the gtitlebar styled attributes, applies the title and theme found there, and wires the image
 * back button to finish the host activity. After that, callers use setTitle, setTheme, addMenu,
 * showMenu and setMenuClick, or the public view fields directly.
 */
package com.valvivel.ltty.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivel.ltty.R;

/**
 * 自定义的标题栏
 */
@SuppressLint("Recycle")
public class TopTitleBar extends LinearLayout {

	private Context context;
	private RelativeLayout rl_main_bar;
	// 中间标题主体
	public TextView tv_Title;
	// 返回按钮
	private LinearLayout backBtn;
	// 菜单按钮
	public LinearLayout menuBtn;
	// 图片风格返回按钮
	private ImageView leftbtn;
	// 右边图片
	public ImageView right_image;
	// 右边文字
	public TextView right_text;
	/**
	 * Obtained in the constructor and read once in initView: index 0 holds the title and index 1
	 * the theme.
	 */
	private TypedArray attr;
	// 标题框中间位置，自定义布局，可添加到此
	private LinearLayout customlayout;
	// 样式
	public final String THEME_IMAGE = "0";
	public final String THEME_TEXT = "1";
	/**
	 * setTheme has no branch for this value, so passing it leaves the bar unchanged.
	 */
	public final String THEME_SEARCH = "2";

	/**
	 * This constructor uses default attributes and still runs initView, so views made in code are
	 * fully set up.
	 */
	public TopTitleBar(Context context) {
		this(context, null);
	}

	/**
	 * The attributes must be obtained before initView runs, because initView reads them.
	 */
	public TopTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attr = context.obtainStyledAttributes(attrs,
				R.styleable.gtitlebar);
		initView();
	}

	private void initView() {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titlebar = inflate.inflate(R.layout.view_titlebar, null);
		tv_Title = (TextView) titlebar.findViewById(R.id.gtitlebar_tv_title);
		backBtn = (LinearLayout) titlebar.findViewById(R.id.gtitlebar_btn_back);
		menuBtn = (LinearLayout) titlebar.findViewById(R.id.gtitlebar_btn_menu);
		rl_main_bar = (RelativeLayout) titlebar.findViewById(R.id.rl_main_bar);
		leftbtn = (ImageView) titlebar.findViewById(R.id.gtitlebar_leftbtn);
		right_text = (TextView) titlebar.findViewById(R.id.right_text);
		right_image = (ImageView) titlebar.findViewById(R.id.right_image);
		customlayout = (LinearLayout) titlebar
				.findViewById(R.id.gtitlebar_customlayout);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		leftbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Casts the view's context to Activity, so this button needs the bar to be created
				// with an Activity context.
				Activity cxt = (Activity) getContext();
				if (cxt != null)
					cxt.finish();
			}
		});
		// 样式属性
		String style = attr.getString(1);

		// Any exception while reading or applying the title is ignored, which leaves the layout's
		// own text. An empty title is skipped as well.
		try {
			// 标题属性
			String title = attr
					.getString(0);
			if (title != null && title.length() > 0)
				setTitle(title);
		} catch (Exception e) {
		}

		if (style != null) {
			setTheme(style);
		}
		// The bar is inflated with no parent and becomes a child of this layout only here, after
		// all setup.
		addView(titlebar);
	}

	/**
	 * 添加自定义布局
	 * 
	 * @param view
	 */
	public void addMenu(View view) {
		// The menu button is hidden with GONE after the view is added; call showMenu(true) to show
		// it again.
		customlayout.addView(view);
		showMenu(false);
	}

	public void showMenu(boolean show) {
		if (show) {
			menuBtn.setVisibility(View.VISIBLE);
		} else {
			menuBtn.setVisibility(View.GONE);
		}
	}

	public void setTitle(String text) {
		tv_Title.setText(text);
	}

	public void setTheme(String theme) {
		// The image theme sets the default back icon, shows the right image instead of the right
		// text, and colours the bar red. The text theme changes only the back icon and the bar
		// colour.
		if (THEME_IMAGE.equals(theme)) {
			leftbtn.setBackgroundResource(R.drawable.ic_comm_back_default);
			right_text.setVisibility(View.GONE);
			right_image.setVisibility(View.VISIBLE);
			rl_main_bar.setBackgroundColor(getResources().getColor(R.color.red));
		} else if(THEME_TEXT.equals(theme)){
			leftbtn.setBackgroundResource(R.drawable.ic_comm_back_default);
			rl_main_bar.setBackgroundColor(getResources().getColor(R.color.layout_select_bg));
		}
	}

	/**
	 * One listener serves the menu button, the right text and the right image, so it must check
	 * the clicked view to tell them apart.
	 */
	public void setMenuClick(OnClickListener listener) {
		menuBtn.setOnClickListener(listener);
		right_text.setOnClickListener(listener);
		right_image.setOnClickListener(listener);
	}
}
