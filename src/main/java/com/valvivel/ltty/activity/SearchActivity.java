/*
 * Keyword search screen: an EditText placed in the title bar drives the search, and a grid of hot
 * keywords shows until the first search. search() hides the hot panel, shows loading and asks
 * SearchPresent for the first page. The presenter fills results through the public getters for the
 * adapter, refresh layout and list. The list reuses the home headline adapter and its item
 * layouts, so results look like the home feed. Pull-to-refresh reloads with the current text, and
 * load-more pages through the presenter.
 */
package com.valvivel.ltty.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.index.HeadLinesMulTypeAdapter;
import com.valvivel.ltty.modle.bean.Item;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.presenter.SearchPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.NoDoubleClickListenerUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.valvivel.ltty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：标题栏输入关键字，未搜索时显示热门关键字，搜索结果与首页列表同样式
 */
@RequirePresenter(SearchPresent.class)
public class SearchActivity extends SuperBarActivity<SearchPresent> implements SetTitlebar.ITitleCallback {

    private EditText mEtSearch;
    private GridView mGvHot;
    private View mLlHot;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HeadLinesMulTypeAdapter mAdapter;
    /**
     * Backing list owned by mAdapter; the presenter changes it through getAdapter().
     */
    private List<TypeObject> mDatas = new ArrayList<>();
    /**
     * Same list instance the ArrayAdapter wraps, so changing it and calling notifyDataSetChanged
     * is enough to update the grid.
     */
    private List<String> mHotNames = new ArrayList<>();
    private ArrayAdapter<String> mHotAdapter;
    private IntentNewsDetail newsDetail;

    public HeadLinesMulTypeAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "", "搜索", true, 0, null, this);
        // The search box is inflated without a parent and handed to the title bar as its middle
        // view, so its layout params come from the title bar.
        mEtSearch = (EditText) LayoutInflater.from(this).inflate(R.layout.layout_search_edit, null);
        titleBar.setMiddleView(mEtSearch);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning true consumes it, and
                // other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        newsDetail = new IntentNewsDetail(this);
        mLlHot = findViewById(R.id.ll_search_hot);
        mGvHot = (GridView) findViewById(R.id.gv_search_hot);
        mHotAdapter = new ArrayAdapter<>(this, R.layout.item_search_hot, R.id.tv_search_hot, mHotNames);
        mGvHot.setAdapter(mHotAdapter);
        mGvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mHotNames.get(position);
                mEtSearch.setText(name);
                // Puts the cursor after the filled-in keyword, e.g. "abc" gives selection 3, so
                // further typing appends.
                mEtSearch.setSelection(name.length());
                search(name);
            }
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.srl_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Thin divider between result rows, drawn in the divider color.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new HeadLinesMulTypeAdapter(this, mDatas, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject item) {
                // The view type is the item's own indexType, so the server data picks the row
                // layout.
                return item.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Rich-text is the fallback: types 0, 4 and any value not listed below use it; 5,
                // 7 and 8 all share the video layout.
                int layoutId = R.layout.item_headline_richtext;
                if (viewType == 1) {
                    layoutId = R.layout.layout_hot_newsheader;
                } else if (viewType == 2) {
                    layoutId = R.layout.item_headline_titlehot;
                } else if (viewType == 3) {
                    layoutId = R.layout.item_headline_live;
                } else if (viewType == 5 || viewType == 7 || viewType == 8) {
                    layoutId = R.layout.item_headline_videos;
                } else if (viewType == 6) {
                    layoutId = R.layout.item_headline_pictures;
                }
                return layoutId;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The detail page opens only when isFastClick() returns true.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    newsDetail.intentNewsDetail(SearchActivity.this, itemView, viewType, position, mAdapter);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh trims the box text itself and skips search()'s empty check, so an empty
                // box goes to the presenter as "".
                getPresenter().getData(mEtSearch.getText().toString().trim(), true, true);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
        // Load-more starts off; this class never turns it back on.
        mRefreshLayout.setEnableLoadmore(false);
        // Starts in the hot-keyword state with the results list hidden.
        showHot(true);
        showContent();
    }

    /**
     * 热门关键字
     */
    public void setHotList(List<Item> items) {
        // Replaces the whole keyword list; items with a null or empty name are dropped, so the
        // grid may hold fewer entries than items.
        mHotNames.clear();
        for (Item item : items) {
            if (!TextUtils.isEmpty(item.name)) {
                mHotNames.add(item.name);
            }
        }
        mHotAdapter.notifyDataSetChanged();
    }

    private void showHot(boolean show) {
        // The hot panel and the results list are never visible at the same time.
        mLlHot.setVisibility(show ? View.VISIBLE : View.GONE);
        ((View) mRefreshLayout).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void search(String key) {
        // A blank or whitespace-only key shows a toast and changes nothing, so the hot panel stays
        // up until a real search is made.
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(this, "请输入搜索内容");
            return;
        }
        showHot(false);
        showLoading();
        getPresenter().getData(key, true, true);
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retry after a load error reruns the search with whatever is in the box.
        search(mEtSearch.getText().toString());
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        // The title bar's right button also searches with the current text.
        search(mEtSearch.getText().toString());
    }
}
