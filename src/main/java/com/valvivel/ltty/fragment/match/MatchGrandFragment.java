/*
 * Shows a list of match news items with pull-to-refresh and load-more, plus an advert header above
 * the list. The list data and paging go through MatchGrandPresent, attached by the
 * RequirePresenter annotation; the fragment only wires the refresh listeners and retry to
 * presenter calls. The advert is requested on its own, stored in advertBean, and applied to the
 * header views through a handler message. Setup order matters: init creates the handler and
 * adapter before getAdvInfor can post to the handler, and initView attaches that adapter to the
 * RecyclerView.
 */
package com.valvivel.ltty.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.match.MatchGrandAdapter;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.AdvertBean;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.MatchGrandBean;
import com.valvivel.ltty.presenter.matchs.MatchGrandPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.StringUtil;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事Fragment
 * 运用 ICQLazyBarFragment
 */
@RequirePresenter(MatchGrandPresent.class)
public class MatchGrandFragment extends ICQLazyBarFragment<MatchGrandPresent> {

    private RecyclerView mRecyclerView;
    private List<MatchGrandBean> matchGrandBeanList = new ArrayList<>();
    private Context context;
    private String type;
    private RefreshLayout xRefreshView;
    private ImageView mIvHeaderAdv_pic;
    private TextView mTvHeaderAdv_title;
    private TextView mTvHeaderAdv_isadv;
    /**
     * Carries the advert-loaded message so updateAd runs on the handler's thread.
     */
    private CoreHandler handler;
    private AdvertBean advertBean;
    /**
     * Read from the fragment arguments, defaulting to 0 when a key is absent.
     */
    private Integer competitionId;
    private Integer gameId;
    private MatchGrandAdapter matchGrandAdapter;
    /**
     * Public accessors let code outside the fragment reach the adapter, refresh layout and list
     * view.
     */
    public MatchGrandAdapter getAdapter(){
        return matchGrandAdapter;
    }
    public RefreshLayout getRefreshLayout(){
        return xRefreshView;
    }
    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public MatchGrandFragment() {
        super(R.layout.match_grand_xrecycleview, true);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        event.getCode();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must come first: getAdvInfor posts through handler, and initView sets the adapter
        // that init builds.
        init();
        getAdvInfor();
        initView();
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // A retry after an error reloads the list through the presenter.
        getPresenter().getData(true, false);
    }

    private void init() {
        context = getActivity();

        handler = new CoreHandler(this);
        // The fragment must be created with arguments, since getArguments() is dereferenced
        // without a null check.
        competitionId = getArguments().getInt("competition_id", 0);
        gameId = getArguments().getInt("match_id", 0);

        matchGrandAdapter = new MatchGrandAdapter(context, matchGrandBeanList, new SimpleMulItemViewType<MatchGrandBean>() {
            @Override
            public int getItemViewType(int position, MatchGrandBean matchGrandBean) {
                // Items with moreImg use view type 1, all others type 0.
                if (matchGrandBean.moreImg) {
                    layoutType = 1;
                } else {
                    layoutType = 0;
                }
                return layoutType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 1 maps to the multi-picture layout; type 0 and any other value use the
                // rich-text layout.
                int mPosition = R.layout.headline_richtext;
                switch (viewType) {
                    case 0:
                        mPosition = R.layout.headline_richtext;
                        break;
                    case 1:
                        mPosition = R.layout.headline_pictures;
                        break;
                }
                return mPosition;
            }
        });
        matchGrandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                Intent intent = new Intent();
                // The item is read back from the adapter's own list at the clicked position, and
                // its nid and title are passed to the detail screen.
                intent.putExtra("nId", ((MatchGrandBean) matchGrandAdapter.getList().get(position)).nid);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", ((MatchGrandBean) matchGrandAdapter.getList().get(position)).title);
                intent.setClass(context, WebViewNewsDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Scratch value overwritten on every getItemViewType call.
     */
    private int layoutType = 0;

    /**
     * A static nested class holds no implicit reference to the fragment; the owner is handed in to
     * handleMessage instead.
     */
    private static class CoreHandler extends WeakHandler<MatchGrandFragment> {

        CoreHandler(MatchGrandFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(MatchGrandFragment owner, Message msg) {
            switch (msg.what) {
                // 广告数据已加载
                case 101:
                    owner.updateAd();
                    break;
            }
        }
    }

    /**
     * Requires advertBean to be set, which getAdvInfor does before posting message 101.
     */
    public void updateAd() {
        String sourceUrl = "";
        if (!TextUtils.isEmpty(advertBean.sourceUrls)) {
            // When sourceUrls holds several parts joined by "|", only the first part is shown; an
            // empty value leaves the source as "".
            if (advertBean.sourceUrls.contains("|")) {
                sourceUrl = StringUtil.splitString1(advertBean.sourceUrls)[0];
            } else {
                sourceUrl = advertBean.sourceUrls;
            }
        }

        String trueHttp = StrUtils.getTrueHttp(sourceUrl, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, trueHttp, mIvHeaderAdv_pic);
        // A null title shows as empty text rather than "null".
        mTvHeaderAdv_title.setText(advertBean.mainTitle == null ? "" : advertBean.mainTitle);
    }

    private void getAdvInfor() {
        JavaCourseModel.getInstance().adInfoSelectList(5, new ServiceResponse<BaseSingleResult<AdvertBean>>() {
            @Override
            public void onNext(BaseSingleResult<AdvertBean> advertBeanBaseSingleResult) {
                super.onNext(advertBeanBaseSingleResult);
                // Only a reply with code 1 updates the header; other codes and request errors
                // leave it as laid out.
                if (advertBeanBaseSingleResult.code == 1) {
                    advertBean = advertBeanBaseSingleResult.result;
                    if (handler != null) {
                        handler.sendEmptyMessage(101);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void initView() {
        JLog.i("----------initView-------------");
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mIvHeaderAdv_pic = (ImageView) findViewById(R.id.iv_video_recommend_adv);
        mTvHeaderAdv_title = (TextView) findViewById(R.id.tv_video_recommend_adv_title);
        mTvHeaderAdv_isadv = (TextView) findViewById(R.id.tv_video_recommend_adv_icon);

        // Declares that adapter changes do not alter the RecyclerView's own size, so it does not
        // re-measure itself on each change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50.0F, 50.0F));
        mRecyclerView.setAdapter(matchGrandAdapter);
        // Image loading is paused while the list is dragged or settling and resumed once it stops,
        // so images are not fetched for rows that only scroll past.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });
    }
}
