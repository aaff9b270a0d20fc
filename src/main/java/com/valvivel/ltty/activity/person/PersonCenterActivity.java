/*
 * Shows the signed-in user's notification center. A collapsing header shows the avatar, nickname
 * and comment, fan and ranking counts, and above a swipeable pager sit four tabs. The indicator
 * and the ViewPager are joined by an IndicatorViewPager, whose adapter builds one page per entry
 * of tabTitles. Each time the screen resumes, it asks AccountModel to reload the account and, on
 * success, redraws the header from the account that AccountModel holds. The title bar's right
 * action opens the profile edit screen.
 */
package com.valvivel.ltty.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.PersonEditIndicatorAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.widget.SetTitlebar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 文件描述：个人信息首页
 */
public class PersonCenterActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.iv_tab_icon)
    ImageView ivTabIcon;
    @Bind(R.id.tv_person_name)
    TextView tvPersonName;
    @Bind(R.id.tv_person_comment)
    TextView tvPersonComment;
    @Bind(R.id.ll_left_comment)
    LinearLayout llLeftComment;
    @Bind(R.id.tv_person_fan)
    TextView tvPersonFan;
    @Bind(R.id.ll_left_fan)
    LinearLayout llLeftFan;
    @Bind(R.id.tv_person_ranking)
    TextView tvPersonRanking;
    @Bind(R.id.ll_left_ranking)
    LinearLayout llLeftRanking;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    FixedIndicatorView fragmentIndicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPagerDetail;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * The number of titles sets both the tab count and the offscreen page limit below.
     */
    private String[] tabTitles = new String[]{"我的评论",
            "我的帖子",
            "回复我的",
            "赞我的"};
    private PersonEditIndicatorAdapter personIndicatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contain);
        ButterKnife.bind(this);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "我的通知",
                "", true, 0, null, this);
        showContent();

        // Looks up the same ids that ButterKnife has already bound, so these locals are the same
        // views as viewPagerDetail and fragmentIndicator.
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_detail);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_indicator);
        // The sliding bar under the selected tab uses the primary color, with 5 passed as its
        // size.
        indicator.setScrollBar(new ColorBar(PersonCenterActivity.this, getResources().getColor(R.color.colorPrimary), 5));
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unselectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Selected and unselected tabs differ only in text color, because both sizes are 16.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unselectColor).setSize(16, 16));
        // With 4 tabs and a limit of 4, every page stays within reach of any selected page, so all
        // four are created up front and none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        personIndicatorAdapter = new PersonEditIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(personIndicatorAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a return from the edit screen reloads the header. A failed
        // request is ignored and the header keeps whatever it showed before.
        AccountModel.getInstance().getInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                // The reply object is not read; the header is redrawn from the account
                // AccountModel holds.
                updateAccountInfo();
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * With no account held, the header views are left unchanged. A count that is null is shown as
     * 0; for example, fans == null shows "0".
     */
    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                    account.headerPic, ivTabIcon);
            tvPersonName.setText(account.nickName + "");
            tvPersonComment.setText((account.comments == null ? 0 : account.comments) + "");
            tvPersonFan.setText((account.fans == null ? 0 : account.fans) + "");
            tvPersonRanking.setText((account.ranking == null ? 0 : account.ranking) + "");
        }

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {
        // The right title-bar action opens PersonEditActivity, and when the user comes back,
        // onResume reloads the header.
        startActivity(new Intent(PersonCenterActivity.this, PersonEditActivity.class));
    }
}
