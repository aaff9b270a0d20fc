/*
 * Shows a vertical list of image-and-text items with pull-to-refresh and load-more, while the
 * IndexPresent presenter named in the annotation does all the data loading. onViewCreated builds
 * the list, attaches a new adapter and sends the refresh and load-more gestures to the presenter.
 * The getters hand out that list and adapter, so both return null until onViewCreated has run.
 */
package com.valvivel.ltty.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ImageTextAdapter;
import com.valvivel.ltty.presenter.IndexPresent;

@RequirePresenter(IndexPresent.class)
public class IndexFragment extends SuperFragment<IndexPresent> {
    private RefreshRecyclerView mRecyclerView;
    private ImageTextAdapter mAdapter;

    public IndexFragment() {
        super(R.layout.fragment_index, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ImageTextAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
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
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retries the load after a tap on the error view, once the base class has handled the tap
        // itself.
        getPresenter().getData(true);
    }

    public ImageTextAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
