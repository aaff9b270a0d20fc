/*
 * Shows forums grouped in an expandable list with pull-to-refresh. onCreateViewLazy binds the
 * views, starts the presenter's first fetch and attaches an adapter over forumList. Group clicks
 * toggle expansion by hand. openGroup and stopRefresh are public hooks that expand every group and
 * end the refresh indicators.
 */
package com.valvivel.ltty.fragment.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ExpandableAdapter;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.presenter.index.IndexForumPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexForumPresent.class)
public class IndexForumFragment extends ICQLazyFragment<IndexForumPresent> {
    public IndexForumFragment() {
        // The false flag is passed to the lazy base fragment's constructor.
        super(R.layout.fragment_tab_index_forum, false);
    }


    ExpandableAdapter mAdapter;

    ExpandableListView mExpandableListView;

    public ExpandableAdapter getAdapter() {
        return mAdapter;
    }

    private List<Forum> forumList = new ArrayList<>();
    MaterialRefreshLayout materialRefreshLayout;

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
        // Requests the first page with both flags set before the adapter is attached.
        getPresenter().getData(true, true);
        mAdapter = new ExpandableAdapter(getContext(), forumList);
        mExpandableListView.setAdapter(mAdapter);

        //点击事件处理
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Toggles the group itself and returns true to consume the click, so the list's
                // default handling does not toggle it a second time.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        //下拉刷新
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh goes through the presenter's refresh path.
                getPresenter().refreshData(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }

        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after an error uses the same refresh call as pull-to-refresh.
        getPresenter().refreshData(true);
    }

    /**
     * Expands every group the adapter currently reports, so it has an effect only after data has
     * reached the adapter.
     */
    public void openGroup() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Ends both the refresh and the load-more animations, whichever one is running.
     */
    public void stopRefresh() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
