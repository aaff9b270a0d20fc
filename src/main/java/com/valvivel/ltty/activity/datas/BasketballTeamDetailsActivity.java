/*
 * Shows a team's details screen: a collapsing header with the team logo and name above three
 * swipeable tabs for schedule, videos and players. onCreate reads the team id, sport type and
 * competition id from the intent, binds views, sets up the tab indicator and header, then requests
 * the team info. Only when that request returns code 1 with a result does bundData fill the header
 * and attach the pager adapter, whose fragments take the same three activity fields as their
 * arguments. A 403 response closes the screen and opens login, and a failed load can be retried
 * through the error-page callback.
 */
package com.valvivel.ltty.activity.datas;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserVideosFragment;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoUsersFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.BallTeam;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 篮球球队详情页
 */
public class BasketballTeamDetailsActivity extends ToolbarActivity {
    /**
     * Defaults only; onCreate overwrites all three from the intent extras, falling back to 0 for
     * both ids and "football" for the type when a key is absent.
     */
    private Integer teamId = -1;
    private String type = "football";
    private int competitionId = 92;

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
    ImageView ivHeadlogo;//头像
    @Bind(R.id.iv_jersey)
    ImageView ivJersey;//球衣
    @Bind(R.id.iv_jerseynum)
    TextView ivJerseynum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;

    @Bind(R.id.head_layout)
    LinearLayout headLayout;//头部布局（高）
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

    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    /**
     * Tab order must match the positions handled in getFragmentForPage: 0 schedule, 1 videos, 2
     * players. Its length also sets the tab count and the pager's offscreen limit.
     */
    private String[] tabTitles = {"赛程", "视频", "球员"};
    private IndicatorViewPager indicatorViewPager;

    /**
     * Set in initView and handed to the adapter created later in bundData, which uses it to
     * inflate tab views.
     */
    private LayoutInflater inflate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The launching intent must carry extras, since the bundle is read without a null check.
        Bundle b = getIntent().getExtras();
        teamId = b.getInt("teamId", 0);
        type = b.getString("ballType", "football");
        competitionId = b.getInt("columnId", 0);
        Log.d(ContextUtil.getContext().getPackageName(), "BasketballTeamDetailsActivity teamId:" + teamId + ",type:" + type + ",competitionId:" + competitionId);
        useStatusPages(false);
        setContentView(R.layout.activity_indicator);
        setToolbarHomeBack(true);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // initBar and getData, which all use the bound fields.
        ButterKnife.bind(this);

        initView();
        initBar();
        getData(competitionId, teamId, type);

        // The custom title's left text acts as the back control and simply closes this screen.
        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These flags let the window draw under the status bar, so the header background reaches
        // the top edge.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Hides the action bar's own title and logo, then shows a title in the collapsing toolbar only
     * once the app bar has scrolled up by at least half the head layout's height. Example: with a
     * 600-pixel head layout the threshold is -300, so an offset of -320 shows the title and -100
     * sets a single space, which keeps the title visually blank.
     */
    private void initBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    collapsingToolbarLayout.setTitle("八乐淘体育");
                } else {
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });
    }

    /**
     * Gives the indicator a primary-colored bar of height 5 and distinct selected and unselected
     * text colors at the same size 16. Setting the offscreen limit to the tab count keeps all
     * three pages alive once created.
     */
    private void initView() {
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        int select = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelect = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(select, unSelect).setSize(16, 16));
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);

        int headerBg;
        // Only a case-insensitive "basketball" type picks the basketball background; "football"
        // and any other value fall back to the football picture.
        if (!type.equalsIgnoreCase("football")) {
            if (type.equalsIgnoreCase("basketball")) {
                headerBg = R.drawable.pic_bg_basketball;
            } else {
                headerBg = R.drawable.pic_bg_football;
            }
        } else {
            headerBg = R.drawable.pic_bg_football;
        }
        Glide.with(this).load(headerBg).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivHeaderBg);

    }

    /**
     * Retrying from the error page reissues the same request with the stored ids and type.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(competitionId, teamId, type);
    }


    /**
     * 获取头部球队信息
     *
     * @param competitionId 赛事ID
     * @param teamId        球队ID
     * @param type          体育类型
     */
    private void getData(Integer competitionId, Integer teamId, String type) {
        Log.d(getClass().getSimpleName(), "BasketballTeamDetailsActivitycompetitionId:" + competitionId + ",teamId;" + teamId + ",type:" + type);
        // The callback handles three outcomes: code 1 with a non-null result fills the screen,
        // code 1 with a null result shows a data-error toast, and 403 closes this screen and opens
        // login. Any other code is ignored without feedback.
        DatasModel.getInstance().getBallTeamInfo(competitionId, teamId, type, new ServiceResponse<BaseSingleResult<BallTeam>>() {
            @Override
            public void onNext(BaseSingleResult<BallTeam> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    if (baseSingleResult.result != null) {
                        bundData(baseSingleResult.result);
                    } else {
                        ToastUtils.show(BasketballTeamDetailsActivity.this, "数据出现错误！");
                    }
                } else if (baseSingleResult.code == 403) {
                    finish();
                    startActivity(LoginActivity.class);
                }
            }

            // Request failures only show a server-error toast; the tabs stay empty because
            // bundData never runs.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(BasketballTeamDetailsActivity.this, "服务器错误！");
            }
        });
    }

    /**
     * Runs once per successful response. It loads the logo as a circular image with the head icon
     * as both placeholder and error image, and shows the name, empty when null. Only then does it
     * create and attach the tab adapter, so tabs and pages do not exist before data arrives.
     */
    private void bundData(BallTeam data) {
        // The logo value and an upload base path go through StrUtils.getTrueHttp to form the image
        // URL.
        String url = StrUtils.getTrueHttp(data.logo, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, url, ivHeadlogo);
        tvName.setText(data.name == null ? "" : data.name);

        // Each call builds a new adapter over the support fragment manager, so a later successful
        // reload replaces the previous one.
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(indicatorAdapter);


    }


    /**
     * 栏目导航适配器
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] titles;
        private LayoutInflater inflate;

        /**
         * The titles array is kept by reference, so it is the activity's own tabTitles.
         */
        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, three here, so getFragmentForPage only sees
            // positions 0 to 2.
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The tab_top layout's root must be a
            // TextView for the cast below to succeed.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position] + "");
            return convertView;
        }

        /**
         * Builds a new fragment for each position, copying the activity's current teamId, type and
         * competitionId into its arguments under the same keys the activity itself reads. Any
         * position other than 0, 1 or 2 yields null.
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            if (position == 0) {
//            赛程
                Bundle bundle0 = new Bundle();
                bundle0.putInt("teamId", teamId);
                bundle0.putString("ballType", type);
                bundle0.putInt("columnId", competitionId);
                fragment = new TeamInfoScheduleFragment();
                fragment.setArguments(bundle0);
            } else if (position == 1) {
//            视频
                Bundle bundle1 = new Bundle();
                // The videos page also receives its position, 1, as tab_history, and
                // team_or_player set to 1.
                bundle1.putInt("tab_history", position);
                bundle1.putInt("teamId", teamId);
                bundle1.putString("ballType", type);
                bundle1.putInt("columnId", competitionId);
                bundle1.putInt("team_or_player", 1);
                fragment = new BasketballUserVideosFragment();
                fragment.setArguments(bundle1);
            } else if (position == 2) {
//            球员
                Bundle bundle2 = new Bundle();
                bundle2.putInt("teamId", teamId);
                bundle2.putString("ballType", type);
                bundle2.putInt("columnId", competitionId);
                fragment = new TeamInfoUsersFragment();
                fragment.setArguments(bundle2);
            }
            return fragment;
        }
    }


}
