/*
 * Shows one player's detail screen: a collapsing header with background, round head photo and
 * name, above two tabs paged by a ViewPager. onCreate reads the player and ids from the intent
 * extras and binds views; initView then sets up the tab indicator, pager adapter and background,
 * initBar ties the title to the app bar's collapse, and bundData fills the header from the
 * TeamPlayer. The type, isCoach, playerId, teamId and competitionId fields are copied by the inner
 * adapter into each tab fragment's arguments. getData can fetch the player through DatasModel and
 * refill the header via the same bundData.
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
import com.valvivel.ltty.fragment.datas.detail.BasketballUserVideosFragment;
import com.valvivel.ltty.fragment.datas.detail.PlayerInfoFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.utils.ContextUtil;

public class PlayerDetailsActivity extends ToolbarActivity {

    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    Indicator indicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Two titles, so getCount reports 2 and only positions 0 and 1 reach getFragmentForPage.
     */
    private String[] tabTitles = {"个人资料", "视频"};
    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    /**
     * Overwritten in onCreate from the ballType extra, which itself falls back to football when
     * absent.
     */
    private String type = "football";
    private Boolean isCoach = false;
    private int playerId;
    /**
     * Boxed, but onCreate sets it from getInt, so it holds 0 rather than null when the extra is
     * missing; the adapter unboxes it into putInt.
     */
    private Integer teamId;
    private TeamPlayer teamPlayer;
    /**
     * Read from the columnId extra and passed to the video tab under that same key.
     */
    private int competitionId;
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
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view setup because initView and the adapter depend on type,
        // isCoach and the ids; the player object is the only value here without a default.
        Bundle bundle = getIntent().getExtras();
        teamPlayer = (TeamPlayer) bundle.getSerializable("player");
        isCoach = bundle.getBoolean("isCoach", false);
        type = bundle.getString("ballType", "football");
        playerId = bundle.getInt("playerId", 0);
        teamId = bundle.getInt("teamId", 0);
        competitionId = bundle.getInt("columnId", 0);
        //取消loading视图
        useStatusPages(false);
        setContentView(R.layout.activity_indicator);

        setToolbarHomeBack(true);
        // Must follow setContentView, since the binder looks up every annotated id in the inflated
        // layout.
        ButterKnife.bind(this);
        // These flags let the window draw under a translucent status bar, so the header background
        // reaches the top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initBar();
        // The header is filled straight from the intent's player, with no network request.
        bundData(teamPlayer);


    }

    /**
     * Hides the action bar's own title, logo and up arrow so only the collapsing toolbar shows a
     * title.
     */
    private void initBar() {
        //设置默认toolbar显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative as the bar collapses;
                // with a 400 px headLayout the title appears once the offset reaches -200. Integer
                // division truncates, so a 401 px header also gives -200.
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    // Falls back to the app name when the intent's player has no name.
                    collapsingToolbarLayout.setTitle((teamPlayer.name == null ? "" + getResources().getString(R.string.app_name) : teamPlayer.name));
                } else {
                    // Hides the visible title while the header is less than half collapsed.
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });


    }


    private void initView() {
        // Starting value, so any ball type other than the two checked below also gets the
        // basketball background.
        Integer resId = R.drawable.pic_bg_basketball;
        // Draws a primary-colour bar of height 5 under the selected tab.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));

        float unSelectSize = 16;
        // Both states share size 16, so tab transitions change only the text colour.
        float selectSize = unSelectSize;

        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));

        // Keeping as many offscreen pages as there are tabs keeps both fragments alive, so swiping
        // never recreates either.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(indicatorAdapter);
        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Case-insensitive, so values like "Football" still pick the football background.
        if (type.equalsIgnoreCase("football")) {
            resId = R.drawable.pic_bg_football;
        } else if (type.equalsIgnoreCase("basketball")) {
            resId = R.drawable.pic_bg_basketball;

        }
        // Glide caches the transformed result on disk and cross-fades it into the header
        // background.
        Glide.with(this).load(resId).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ivHeaderBg);

    }


    /**
     * Requests the player from DatasModel with the given type, coach flag and ids; results arrive
     * in the ServiceResponse callbacks below, which refill the header or show a toast.
     */
    private void getData(String ballType, Boolean isCoach, int playerId, int teamId) {
        Log.d(getClass().getSimpleName(),"playerId;"+playerId+",type:"+ballType+",isCoach:"+isCoach);
        DatasModel.getInstance().getPlayerInfo(ballType, isCoach, playerId, teamId, new ServiceResponse<BaseSingleResult<TeamPlayer>>() {
            @Override
            public void onNext(BaseSingleResult<TeamPlayer> data) {
                super.onNext(data);
                // Only code 1 is handled; any other code leaves the header as it is and shows
                // nothing.
                if (data.code == 1) {
                    if (data.result != null) {
                        PlayerDetailsActivity.this.bundData(data.result);
                    } else {
                        ToastUtils.show(PlayerDetailsActivity.this,"数据出现错误！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(PlayerDetailsActivity.this, "服务器错误！");
            }
        });
    }

    /**
     * Prefers playerPhoto and playerName, falling back to photo and name, since a TeamPlayer may
     * carry either pair. The photo goes through StrUtils.getTrueHttp with the upload base path,
     * then loads as a circle with ic_toolbar_head as placeholder and error image. url1 holds the
     * name, and a null name shows as empty text.
     */
    private void bundData(TeamPlayer data) {
        String photo1;
        String url1;
        photo1 = data.playerPhoto == null ? data.photo : data.playerPhoto;
        url1 = data.playerName == null ? data.name : data.playerName;
        photo1 = StrUtils.getTrueHttp(photo1, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, photo1, ivHeadlogo);
        tvName.setText(url1 == null ? "" : url1);

    }

    /**
     * Supplies the two tabs: a TextView per title for the indicator and, per page, a new fragment
     * whose arguments are built from the activity's fields at the moment the page is requested.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflate;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] titles,
                                                LayoutInflater inflate
        ) {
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
            // Reuses convertView when given; the root of tab_top is cast straight to TextView, so
            // it must be one.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position] + "");
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            // Position 0 is the profile tab, which gets the ball type, coach flag and player and
            // team ids.
            if (position == 0) {

                Bundle bundle = new Bundle();
                bundle.putString("ballType", type);
                bundle.putBoolean("isCoach", isCoach);
                bundle.putInt("playerId", playerId);
                bundle.putInt("teamId", teamId);
                fragment = new PlayerInfoFragment();
                fragment.setArguments(bundle);

            } else if (position == 1) {
                Bundle bundle = new Bundle();
                // tab_history carries the position, which is always 1 in this branch;
                // team_or_player 2 marks a player request.
                bundle.putInt("tab_history", position);
                bundle.putInt("teamId", teamId);
                bundle.putString("ballType", type);
                bundle.putInt("columnId", competitionId);
                bundle.putInt("team_or_player", 2);
                bundle.putInt("playerId", playerId);
                fragment = new BasketballUserVideosFragment();

                fragment.setArguments(bundle);
            }

            // Null for any position past 1, which getCount's value of titles.length keeps the
            // pager from asking for.
            return fragment;
        }

    }
}
