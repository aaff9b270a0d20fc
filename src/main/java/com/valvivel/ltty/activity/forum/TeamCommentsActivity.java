/*
 * Shows a team's forum page: a header with the team's logo, name and follow button above a
 * refreshable post list whose refresh and load-more actions call the presenter. The team comes
 * from the "team" serializable extra and must be present, since onCreate reads its name
 * immediately. A floating button appears once the first visible position passes 5 and scrolls back
 * to the top. Both the follow button and the title bar's right button require login, otherwise
 * they open LoginActivity; the right button opens ReleaseActivity with the team id.
 */
package com.valvivel.ltty.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.forum.BBSAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.forum.TeamCommentsPresent;
import com.valvivel.ltty.utils.LocalFileUtils;
import com.valvivel.ltty.widget.SetTitlebar;
import com.valvivel.ltty.widget.UIUtils;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.List;

@RequirePresenter(TeamCommentsPresent.class)
public class TeamCommentsActivity extends SuperBarActivity<TeamCommentsPresent> implements View.OnClickListener, SetTitlebar.ITitleCallback {


    RefreshRecyclerView mRecyclerView;
    private BBSAdapter mAdapter;


    ImageView ivTeamTop, ivTeamLogo;
    TextView tvTeamName;
    Button btnTeamAtten;
    UIUtils uiUtils;
    /**
     * 回到顶部
     */
    FloatingActionButton fab_totop;
    private LinearLayoutManager manager;
    /**
     * 头部
     */
    View headerView;
    ImageView ivTeamSallLogo;

    public BBSAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    Teams forumTeam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiUtils = new UIUtils();
        // The team is read before any view setup because the title bar, header, adapter and
        // rightEvent all use it.
        forumTeam = ((Teams) getIntent().getSerializableExtra("team"));

        setContentView(R.layout.activity_forum_team);

        new SetTitlebar().updateTitlebar(TeamCommentsActivity.this, headerBar, true
                , "" + forumTeam.teamName, ""
                , true, R.drawable.ic_right_pulish, null,TeamCommentsActivity.this
        );
        // Must run before the next line, because initHeader is what creates btnTeamAtten.
        initHeader(forumTeam);
        btnTeamAtten.setOnClickListener(this);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);


        fab_totop = (FloatingActionButton) findViewById(R.id.fab_totop);
        //默认不显示
        fab_totop.setVisibility(View.GONE);

        // The adapter receives the team here and the inflated header view further down.
        mAdapter = new BBSAdapter(TeamCommentsActivity.this);
        mAdapter.setTeams(forumTeam);
        manager = new LinearLayoutManager(TeamCommentsActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more both delegate to the presenter's refreshData and loadMore.
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });
        mAdapter.setHeader(headerView);
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        initView();
    }

    private void initView() {
        // The button starts hidden without animation and appears only through the scroll callbacks
        // below.
        fab_totop.hide(false);
        fab_totop.attachToRecyclerView(mRecyclerView.getRecyclerView(), new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fab_totop.hide();
            }

            @Override
            public void onScrollUp() {
                fab_totop.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = mRecyclerView.getRecyclerView().getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    // The first visible index must exceed 5. For example, at index 6 the button
                    // shows, and setVisibility undoes the GONE set in onCreate; at index 5 or
                    // lower it hides.
                    if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 5) {
                        fab_totop.show();
                        fab_totop.setVisibility(View.VISIBLE);
                    } else {
                        fab_totop.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        fab_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the list back to position 0, the header, then hides the button.
                uiUtils.MoveToPosition(manager, 0);
                fab_totop.hide();
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().getData(true);
    }

    private void initHeader(Teams teams) {
        // Inflated without a parent, so layout params are set explicitly: full width and 110dp
        // height converted with dip2px.
        headerView = LayoutInflater.from(TeamCommentsActivity.this).inflate(R.layout.layout_attention_team_header, null);
        headerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                Utils.dip2px(110)));

        ivTeamTop = (ImageView) headerView.findViewById(R.id.iv_team_top);
        ivTeamLogo = (ImageView) headerView.findViewById(R.id.iv_team_logo);
        tvTeamName = (TextView) headerView.findViewById(R.id.tv_team_name);
        btnTeamAtten = (Button) headerView.findViewById(R.id.btn_team_atten);
        ivTeamSallLogo = (ImageView) headerView.findViewById(R.id.iv_team_top_samlllogo);
        btnTeamAtten.setOnClickListener(this);
        initHeaderData(teams);
    }

    /**
     * Public, so the header can be refilled for a team. The same logo is drawn circular into both
     * the large and the small logo view, while the top background is a fixed drawable.
     */
    public void initHeaderData(Teams teams) {
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, teams.teamLogo, ivTeamLogo);
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, teams.teamLogo, ivTeamSallLogo);
        Glide.with(TeamCommentsActivity.this).load(R.drawable.bg_forum_theme).into(ivTeamTop);
        setAttentionBtn(teams.hasFavorite);
        tvTeamName.setText("" + teams.teamName);
    }

    /**
     * 设置关注按钮的状态
     *
     * @param hasAttention
     */
    public void setAttentionBtn(Boolean hasAttention) {
        // hasAttention is a boxed Boolean, and null counts as not following. Following shows the
        // red background with "取消关注"; otherwise the gray background with "关注".
        if (hasAttention != null && hasAttention) {
            btnTeamAtten.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_corners_redbg));
            btnTeamAtten.setText("取消关注");
        } else {
            btnTeamAtten.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_corners_graybg));
            btnTeamAtten.setText("关注");
        }
    }

    /**
     * Parses the bundled team_bbs.json asset as a list result and appends its posts to the
     * adapter.
     */
    private void readLocalJson() {
        String text = LocalFileUtils.getStringFormAsset(this, "team_bbs.json");
        BaseListResult<BBS> bbsLists = new Gson().fromJson(text, new TypeToken<BaseListResult<BBS>>() {
        }.getType());
        List<BBS> bbsList = bbsLists.result.list;
        mAdapter.addAll(bbsList);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_team_atten:
                // The follow toggle goes through the presenter only when logged in; otherwise the
                // login screen opens.
                if(AccountModel.getInstance().isLogin()){
                    getPresenter().attentionTeam();
                } else {
                    startActivity(new Intent(TeamCommentsActivity.this, LoginActivity.class));
                }

                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        // When logged in, opens ReleaseActivity with the team's tId as "teamId"; otherwise opens
        // the login screen.
        if(AccountModel.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("teamId", forumTeam.tId);
            intent.setClass(TeamCommentsActivity.this, ReleaseActivity.class);
            startActivity(intent);
        }else {
            startActivity(new Intent(TeamCommentsActivity.this, LoginActivity.class));
        }
    }
}
