/*
 * Shows forum boards in a pull-to-refresh expandable list, with fetching and refreshing handed to
 * the TabForumPresent presenter. onCreateViewLazy finds the views, starts the first fetch, sets
 * the adapter, the group toggle and the refresh listener, and wires the header avatar. The public
 * getAdapter, getRefreshLayout, openGroup and stopRefresh expose these views to outside callers.
 * Each lazy resume redraws the avatar from the current account, and event code 40 or a pull asks
 * the presenter to refresh.
 */
package com.valvivel.ltty.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ExpandableAdapter;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.presenter.TabForumPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RequirePresenter(TabForumPresent.class)
public class TabForumFragment extends ICQLazyBarFragment<TabForumPresent> {

  MaterialRefreshLayout materialRefreshLayout;
  ExpandableListView mExpandableListView;
  ExpandableAdapter mAdapter;
  private ImageView mIv_header;
  private List<Forum> forumList = new ArrayList<>();

  public TabForumFragment() {
    super(R.layout.fragment_forum, true, R.layout.header_fragment_base);
  }

  private void setLeftHeader() {
    mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
    mIv_header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping the avatar only posts MessageEvent(true) on the default EventBus; its
        // subscribers decide what happens.
        EventBus.getDefault().post(new MessageEvent(true));
      }
    });
  }

  @Override protected void onResumeLazy() {
    super.onResumeLazy();
    updateAccountInfo();
  }

  /**
   * Relies on mIv_header having been found by setLeftHeader. With an account, Glide loads
   * headerPic cropped by CircleTransform, showing the menu-header icon while loading and a
   * separate error image on failure; without an account the default icon is set directly.
   */
  public void updateAccountInfo() {
    Account account = AccountModel.getInstance().getAccount();

    if (account != null) {
      Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(new BitmapTransformation[]{new CircleTransform(getContext())}).into(mIv_header);
    } else {
      mIv_header.setImageResource(R.drawable.icon_left_menuheader);
    }
  }

  @Override protected boolean isRegisterEventBus() {
    return true;
  }

  @Override
  protected void receiveEvent(Event event) {
    switch (event.getCode()) {
      case 40:
        // Refresh and scroll-to-top run only in the visible fragment and only after the list view
        // exists.
        if (getUserVisibleHint() && mExpandableListView != null) {
          getPresenter().refreshData(true);
          mExpandableListView.smoothScrollToPosition(0);
        }
        break;
    }
  }

  @Override public void onClickErrorLoadData(View v) {
    super.onClickErrorLoadData(v);
    getPresenter().getData(true, true);
  }

  public ExpandableAdapter getAdapter() {
    return mAdapter;
  }

  public MaterialRefreshLayout getRefreshLayout() {
    return materialRefreshLayout;
  }

  @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
    mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
    // The first fetch is started before the adapter is built; forumList starts empty and is handed
    // to the adapter below.
    getPresenter().getData(true, true);

    mAdapter = new ExpandableAdapter(getContext(), forumList);
    mExpandableListView.setAdapter(mAdapter);

    //该事件负责根据点击事件，来控制选项的开关( 即调用 expandGroup() 和 collapseGroup()处理下点击时候的情况)
    mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
          parent.collapseGroup(groupPosition);
        } else {
          parent.expandGroup(groupPosition);
        }
        // Returning true consumes the click, so the list's own handling does not run on top of the
        // explicit expand or collapse.
        return true;
      }
    });

    //设置刷新监听事件
    materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

      @Override public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        getPresenter().refreshData(true);
      }

      @Override public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

      }
    });

    //左侧抽屉title头像
    setLeftHeader();
  }

  /**
   * Expands groups 0 through getGroupCount()-1 as the adapter reports them now; with no groups it
   * does nothing.
   */
  public void openGroup() {
    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
      mExpandableListView.expandGroup(i);
    }
  }

  /**
   * Ends both the refresh and the load-more animation, whichever one is running.
   */
  public void stopRefresh() {
    materialRefreshLayout.finishRefresh();
    materialRefreshLayout.finishRefreshLoadMore();
  }
}
