/*
 * Shows a basketball player's detail screen: a collapsing header above a two-tab pager, with a
 * videos page and a profile page. onCreate sets the layout, binds the annotated views and lets the
 * window draw under a translucent status bar. initView then wires the tab indicator to the
 * ViewPager through an IndicatorViewPager and the inner adapter. initBar hides the action bar's
 * own title and switches the collapsing toolbar's title from the app bar's scroll offset. The
 * adapter builds one tab label per entry of tabTitles and one fragment per position.
 */
package com.valvivel.ltty.activity.datas;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserInfoFragment;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserVideosFragment;
import com.valvivel.ltty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class BasketballPlayerDetailsActivity extends ToolbarActivity {


    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    Indicator indicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPager;
    @Bind(R.id.iv_leftlogo)
    ImageView ivLeftlogo;
    @Bind(R.id.iv_headlogo)
    ImageView ivHeadlogo;
    @Bind(R.id.iv_jersey)
    ImageView ivJersey;
    @Bind(R.id.iv_jerseynum)
    TextView ivJerseynum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.lt_main_title_left)
    TextView ltMainTitleLeft;
    @Bind(R.id.lt_main_title)
    TextView ltMainTitle;
    @Bind(R.id.lt_main_title_right)
    TextView ltMainTitleRight;
    @Bind(R.id.top_toolbar)
    CustomToolbar topToolbar;
    @Bind(R.id.root_layout)
    CoordinatorLayout rootLayout;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Order matters: getFragmentForPage pairs index 0 with the videos fragment and index 1 with
     * the profile fragment. The array length sets both the page count and the offscreen page
     * limit.
     */
    private String[] tabTitles = new String[]{"视频", "个人资料"};
    private BasketballPlayerIndicatorAdapter indicatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.activity_indicator);
        setToolbarHomeBack(true);
        // Binding must follow setContentView so that the ids exist. It must also come before
        // initView and initBar, which dereference the bound fields.
        ButterKnife.bind(this);
        // Both flags let content lay out under the status bar, which the translucent flag makes
        // see-through.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams
                .FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initBar();


    }

    private void initBar() {
        // The action bar's own title and logo are switched off, so the only title shown is the one
        // the collapsing toolbar sets below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        //头部滚过一半高度时显示标题
       appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For a headLayout 400 px tall the threshold is -200: at -250 the title
                // text is set, and at -100 it is replaced by a single space.
                if (verticalOffset <= -headLayout.getHeight()/2){
                    collapsingToolbarLayout.setTitle("示例应用");
                }else{
                    collapsingToolbarLayout.setTitle(" ");
                }

            }
        });

    }

    private void initView() {
        // The scroll bar uses the primary color with size 5. Both text sizes are 16, so the
        // selected tab differs from the others by color alone.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize
                (16, 16));
        // With two tabs, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles,
                inflate);
        indicatorViewPager.setAdapter(indicatorAdapter);

    }

    /**
     * Feeds the IndicatorViewPager. Tab labels come from the titles array passed in, which is the
     * activity's own tabTitles array, and fragments come from a fixed switch on position.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager
            .IndicatorFragmentPagerAdapter {

        private String[] titles;
        private LayoutInflater inflate;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater
                inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as it is. Otherwise tab_top is inflated without being
            // attached to the container, and its root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView Tview = (TextView) convertView;
            Tview.setText("" + titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Only positions 0 and 1 produce a fragment, and any other position returns null.
            // getCount avoids that only while titles holds exactly two entries. Each fragment
            // receives its position under the "tab_history" key.
            Fragment fragment = null;
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_history", position);
                fragment = new BasketballUserVideosFragment();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_history", position);
                fragment = new BasketballUserInfoFragment();
                fragment.setArguments(bundle);
            }

            return fragment;
        }
    }

}
