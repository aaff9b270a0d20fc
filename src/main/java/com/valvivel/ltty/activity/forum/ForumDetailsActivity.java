/*
 * Shows a forum page: a collapsing header with the forum's background, icon, name, fan and post
 * counts and follow button, above a paged list of its posts that supports pull-to-refresh and
 * load-more. onCreate reads the intent extras and binds the views. It then runs initView (header
 * from the extras, list and gesture listeners), initData (adapter, item clicks, Glide pausing) and
 * initBar (collapse fading), and finally requests the header and page 1. getDatasByPage keeps
 * pageNumber in step with refresh, load-more and the event-bus reload, and swaps the list for the
 * mTvShow status text when there is nothing to show. Follow state lives in flagFollow, which the
 * header response and each follow result overwrite.
 */
package com.valvivel.ltty.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.StatusBarUtil;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.forum.ForumTypeItemAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.bean.forum.ForumsType;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailsActivity extends ToolbarActivity {
    private String TAG = "ForumDetailsActivity";
    @Bind(R.id.rv_datas)
    RecyclerView mRecyclerView;
    private ForumTypeItemAdapter mMultiTypeItemAdapter;
    @Bind(R.id.xrefreshview)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.iv_headlogo)
    ImageView ivHeadlogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btn_team_atten)
    TextView btn_team_atten;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_follows)
    TextView tvFollows;
    //头部
    @Bind(R.id.lt_main_title_left)
    TextView tvBack;
    @Bind(R.id.toolbar_focus_title)
    TextView tvTitle;
    @Bind(R.id.tv_title_right_menu)
    TextView tvRightMenu;

    @Bind(R.id.top_toolbar)
    Toolbar topToolbar;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    /**
     * id is the forum id sent with follow requests and passed to the posting screen. teamId is the
     * key used for the header and post-list requests.
     */
    private int id;
    private String forumName;
    /**
     * 1 means followed. onViewClicked reads it to choose between sending 0 (unfollow) and 1
     * (follow).
     */
    private int flagFollow = 0;
    private int teamId;

    /**
     * Null until the header response arrives. The follow callback adjusts the fan count only when
     * it is set.
     */
    private ForumTypeData.UserFollowProjectBean teamInfo;
    /**
     * The list handed to the adapter constructor; onItemClick reads post data from it by position.
     */
    private List<ForumsType> refreshDatas = new ArrayList<>();
    @Bind(R.id.tv_request)
    TextView mTvShow;

    /**
     * These accessors are what the getDatasByPage callback uses to reach the adapter, refresh
     * layout and list.
     */
    public ForumTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }


    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // When the extras are absent the defaults are Id 1, isFocus 0 (not followed) and teamId 0.
        // teamName may be null, and initView shows an empty name for it.
        id = getIntent().getIntExtra("Id", 1);
        forumName = getIntent().getStringExtra("teamName");
        flagFollow = getIntent().getIntExtra("isFocus", 0);
        teamId = getIntent().getIntExtra("teamId", 0);
        // setContentView must come before ButterKnife.bind, and bind before initView and the calls
        // after it, since all of them use the bound fields.
        setContentView(R.layout.activity_forum_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        initView();
        initData();
        initBar();
        requestHeaderData();
        // true resets pageNumber to 1; on success the adapter is cleared and refilled.
        getDatasByPage(true);
        //重新加载
        mTvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status text always retries page 1. The loading text is shown first
                // only when the current text equals the compared string; otherwise the message
                // stays until the response replaces it.
                if (mTvShow.getText().toString().trim().equals("没有任何数据")) {
                    showTextLoading();
                }
                getDatasByPage(true);
            }
        });
    }

    /**
     * Fills the header from the server's forum record and keeps it in teamInfo for later fan-count
     * changes. The background loads only when projectBackImg is non-blank, so the placeholder
     * stays otherwise. The icon path goes through StrUtils.getTrueHttp with a base upload path and
     * is drawn as a circle. The toolbar title gets the same name but stays hidden until initBar's
     * offset listener shows it. flagFollow is overwritten here, and any positive value counts as
     * followed.
     */
    private void bindData(ForumTypeData.UserFollowProjectBean teamInfodata) {
        teamInfo = teamInfodata;
        if (StringUtils.isNotBlank(teamInfo.projectBackImg)) {
            ShowImageUtils.showImageView(ContextUtil.getContext(), R.drawable.ic_error_personcenter_header,
                    R.drawable.ic_error_personcenter_header,
                    teamInfo.projectBackImg, ivHeaderBg);
        }
        String icon = StrUtils.getTrueHttp(teamInfo.projectIcon,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(), R.drawable.ic_error_personcenter_header,
                R.drawable.ic_error_personcenter_header,
                icon, ivHeadlogo);
        tvName.setText(teamInfo.projectName == null ? "" : teamInfo.projectName);
        tvTitle.setText(teamInfo.projectName == null ? "" : teamInfo.projectName);
        //默认隐藏
        tvTitle.setVisibility(View.GONE);
        // Appending "" turns the numeric counts into strings for setText.
        tvFans.setText(teamInfo.fansNum + "");
        tvFollows.setText(teamInfo.postNum + "");
        flagFollow = teamInfo.flagFollow;
        if (teamInfo.flagFollow > 0) {
            btn_team_atten.setText("已关注");
            tvRightMenu.setText("已关注");
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(false);
        } else {
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(true);
            btn_team_atten.setText("+关注");
            tvRightMenu.setText("+关注");
        }
    }

    /**
     * Loads the header by teamId. A null response or null result leaves the header initView built
     * from the extras unchanged, and errors go only to the base handler.
     */
    private void requestHeaderData() {
        BBSModel.getInstance().getForumDetailByIdType(teamId, new ServiceResponse<BaseSingleResult<ForumTypeData.UserFollowProjectBean>>() {
            @Override
            public void onNext(BaseSingleResult<ForumTypeData.UserFollowProjectBean> teamInfoData) {
                super.onNext(teamInfoData);
                if (teamInfoData != null) {
                    if (teamInfoData.result != null) {
                        bindData(teamInfoData.result);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Each of the four show* helpers sets which of the status text and the refresh layout is
     * visible; a call leaves exactly one of them shown.
     */
    private void showTextLoading() {
        mTvShow.setText("正在加载中");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextError() {
        mTvShow.setText("数据加载错误，点击重新加载");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextNoData() {
        mTvShow.setText("还没有人发贴");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextHaveData() {
        mTvShow.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Current 1-based page. It is advanced before a load-more request and rolled back on its
     * failure.
     */
    int pageNumber = 1;

    /**
     * Requests one page of posts for teamId. With isRefresh true it asks for page 1 and, on
     * success, replaces the list and scrolls to the top. With false it asks for the next page and
     * appends the results.
     */
    private void getDatasByPage(boolean isRefresh) {
        //加载跟多
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        BBSModel.getInstance().getDatasByPage(teamId, pageNumber, new ServiceResponse<BaseSingleResult<List<ForumTypeData.SportsPostBean>>>() {
            @Override
            public void onNext(BaseSingleResult<List<ForumTypeData.SportsPostBean>> teamInfoData) {
                super.onNext(teamInfoData);
                // Clearing happens before the body is checked, so a refresh that returns nothing
                // or a null body leaves the list empty. Load-more is re-enabled here for the new
                // first page.
                if (isRefresh) {
                    getAdapter().clear();
                    getRefreshLayout().setEnableLoadmore(true);
                }
                if (teamInfoData != null) {
                    List<ForumTypeData.SportsPostBean> result = teamInfoData.result;
                    if (result != null && result.size() != 0) {
                        showTextHaveData();
                        List<ForumsType> datas = new ArrayList<>();
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                ForumsType forumsType = new ForumsType();
                                // Each post is wrapped with indexType 4. initData maps that view
                                // type to item_forum_richtext, and onItemClick opens only rows of
                                // this type.
                                forumsType.indexType = 4;
                                forumsType.sportsPost = result.get(i);
                                datas.add(forumsType);
                            }
                        }
                        // After a refresh the clear above has already run, replaceAll fills the
                        // list and the scroll returns to row 0.
                        if (isRefresh) {
                            //刷新
                            getAdapter().replaceAll(datas);
                            getRecyclerView().smoothScrollToPosition(0);
                        } else {
                            getAdapter().addAll(datas);
                        }
                    } else {
                        // An empty page on refresh hides the list behind the no-data text. On
                        // load-more it only shows a toast, and the list stays.
                        if (isRefresh) {
                            showTextNoData();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                        // Load-more is disabled after any empty page. A later refresh from this
                        // method turns it back on.
                        getRefreshLayout().setEnableLoadmore(false);
                    }
                } else {
                    // A null response body counts as an error: the error text replaces the list
                    // even during load-more.
                    showTextError();
                    Utils.Toast("没有更多数据");
                }
                // Both finish calls run on every non-error response, so whichever gesture started
                // the request stops its indicator. onError calls them as well.
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only load-more advanced pageNumber, so only it is rolled back. Example: page 4
                // fails, pageNumber returns to 3, and the next load-more asks for 4 again.
                if (!isRefresh) {
                    pageNumber--;
                }
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();

            }
        });
    }

    /**
     * Seeds the header from the intent extras before the server answers, and sets up the list and
     * both gestures. flagFollow == 1 shows the unfollow label with the follow button unselected;
     * any other value shows the follow label.
     */
    private void initView() {
        if (StringUtils.isNotBlank(forumName)) {
            tvName.setText(forumName);
        } else {
            tvName.setText("");
        }

        if (flagFollow == 1) {
            btn_team_atten.setText("取消关注");
            tvRightMenu.setText("取消关注");
            tvRightMenu.setPressed(false);
            btn_team_atten.setSelected(false);
        } else {
            tvRightMenu.setText("+关注");
            btn_team_atten.setText("+关注");
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(true);
        }

        // Reassigns the field ButterKnife already bound to the view with the same id.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,
                40f, 40f));

        //设置下拉刷新,上拉加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDatasByPage(true);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayou) {
                getDatasByPage(false);
            }
        });
    }

    /**
     * Turns off the action bar's up arrow, logo and title, and fades the header as the app bar
     * collapses.
     */
    private void initBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent is how far the app bar has collapsed relative to the header height;
                // verticalOffset is 0 when expanded and negative while collapsing. With a 400 px
                // header and offset -200, percent is 0.5: the title and right menu stay gone and
                // the header sits at alpha 0.5. At -400, percent reaches 1, both views appear at
                // full alpha and the header becomes transparent. A height of 0 is treated as 1 so
                // the division never divides by zero.
                int headHeigh = headLayout.getHeight();
                float percent = Math.abs(verticalOffset * 1.0f) / (headHeigh == 0 ? 1 : headHeigh);
                if (percent >= 1) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvRightMenu.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    tvRightMenu.setVisibility(View.GONE);
                }
                float headerAlpha = Math.min(1.0f, 1 - percent);
                tvTitle.setAlpha(percent);
                tvRightMenu.setAlpha(percent);
                llHeader.setAlpha(headerAlpha);
            }
        });
        // The toolbar navigation icon closes the screen, as the back text does in onViewClicked.
        topToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Builds the adapter over refreshDatas, using each item's indexType as its view type. Types 1
     * and 2 get header layouts; every other type, including the 4 used for posts, gets
     * item_forum_richtext.
     */
    private void initData() {
        mMultiTypeItemAdapter = new ForumTypeItemAdapter(ForumDetailsActivity.this, true, refreshDatas,
                new SimpleMulItemViewType<ForumsType>() {
                    @Override
                    public int getItemViewType(int position, ForumsType forumsType) {
                        return forumsType.indexType;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return viewType == 1 ? R.layout.layout_hot_newsheader : viewType == 2 ? R.layout.item_forum_header_myatt : R.layout.item_forum_richtext;
                    }
                }, false);

        // Only post rows (view type 4) react to taps. The post id and name at that position in
        // refreshDatas go to WebViewForumDetailActivity.
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                if (viewType == 4) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", refreshDatas.get(position).sportsPost.id);
                    intent.putExtra("nTitle", refreshDatas.get(position).sportsPost.postName);
                    intent.setClass(ContextUtil.getContext(), WebViewForumDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        // Glide requests pause while the list is dragged or settling and resume when it comes to
        // rest, so images load once scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(ForumDetailsActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(ForumDetailsActivity.this).pauseRequests();
                        break;
                }
            }
        });
    }

    /**
     * Returning true subscribes this screen to event-bus events, which arrive in receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Event code 50 reloads page 1; every other code is ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 50:
                // 获取变动的数据
                getDatasByPage(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the clicks wired by the binder. Both follow buttons require login, otherwise they
     * open LoginActivity. The post button also checks login, then passes Id and teamId to
     * ReleaseActivity. The back text finishes the screen. The logo and name do nothing, and
     * toolbar_focus_title matches no case.
     */
    @OnClick({R.id.btn_team_atten, R.id.tv_title_right_menu, R.id.toolbar_focus_title, R.id.lt_main_title_left, R.id.iv_headlogo, R.id.iv_forum_post, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_title_right_menu:
            case R.id.btn_team_atten:
                if (AccountModel.getInstance().isLogin()) {
                    // The request sends the opposite of the current state. flagFollow itself
                    // changes only when setForumFocus gets its response.
                    if (flagFollow == 1) {
                        //已经关注，取消
                        setForumFocus(id, 0);
                    } else {
                        //没关注，请求
                        setForumFocus(id, 1);
                    }
                } else {
                    startActivity(new Intent(ForumDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.iv_forum_post:
                if (AccountModel.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("Id", id);
                    intent.putExtra("teamId", teamId);
                    intent.setClass(ForumDetailsActivity.this, ReleaseActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ForumDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.lt_main_title_left:
                finish();
                break;
            case R.id.iv_headlogo:
            case R.id.tv_name:

                break;
        }
    }

    /**
     * @param id
     * @param followType 0  取消    1  关注
     */
    public void setForumFocus(int id, int followType) {
        // Only a response with code 1 changes anything. flagFollow takes the server's result
        // rather than the requested type, and the labels and fan count follow that value. Example:
        // with fansNum 10, a result of 1 gives 11 and the unfollow label, and a later result of 0
        // brings it back to 10. Errors and other codes leave the screen as it was.
        BBSModel.getInstance().setForumFocus(id, followType, new ServiceResponse<BaseSingleResult<Integer>>() {
            @Override
            public void onNext(BaseSingleResult<Integer> item) {
                if (item != null && item.code == 1) {
                    flagFollow = item.result;
                    if (flagFollow == 1) {
                        ToastUtils.show(ContextUtil.getContext(), "关注成功");
                        if (teamInfo != null) {
                            teamInfo.fansNum = teamInfo.fansNum + 1;
                            tvFans.setText(teamInfo.fansNum + "");
                        }
                        btn_team_atten.setText("取消关注");
                        tvRightMenu.setText("取消关注");
                        tvRightMenu.setPressed(false);
                        btn_team_atten.setSelected(false); //内容区域
                    } else {
                        ToastUtils.show(ContextUtil.getContext(), "取消关注");
                        if (teamInfo != null) {
                            teamInfo.fansNum = teamInfo.fansNum - 1;
                            tvFans.setText(teamInfo.fansNum + "");
                        }
                        btn_team_atten.setText("+关注");
                        tvRightMenu.setText("+关注");
                        tvRightMenu.setPressed(true);
                        btn_team_atten.setSelected(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


}
