/*
 * Hosts two pages, titled by raceTitles, in a ViewPager driven by a SegmentControl, plus a post
 * button. Segment clicks set the pager page, and page changes set the segment index back, so both
 * stay in step whichever one the user touches. The post button shows only on page 0 and opens the
 * send-post screen for a logged-in user or the login screen otherwise. Event code 70 switches to
 * page 1.
 */
package com.valvivel.ltty.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.forum.SendPostActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.forum.ForumIndexAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.utils.OnSingleClickListener;

public class TabForumIndexFragment extends ICQLazyBarFragment {



  private ViewPager vp_race;
  private View iv_forum_post;
  private ForumIndexAdapter forumIndexAdapter;
  /**
   * The same array feeds the segment labels and the pager adapter, so the number of titles sets
   * both the page count and the segment count.
   */
  private String[] raceTitles = {"推荐", "论坛"};
  private SegmentControl controlTitle;

  public TabForumIndexFragment() {
    super(R.layout.fragment_forum_index, true, R.layout.header_fragment_forum_index);
  }


  @Override
  public void onClickErrorLoadData(View v) {
    super.onClickErrorLoadData(v);
  }

  @Override protected boolean isRegisterEventBus() {
    return true;
  }

  @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);

    initView();
  }

  private void initView() {
    controlTitle = (SegmentControl) findViewById(R.id.race_control_title);
    controlTitle.setText(raceTitles);

    vp_race = (ViewPager) findViewById(R.id.vp_race);
    iv_forum_post = findViewById(R.id.iv_forum_post);
    // ViewPager raises limits below 1 to 1, so the neighbouring page is still created ahead of
    // time.
    vp_race.setOffscreenPageLimit(0);

    forumIndexAdapter = new ForumIndexAdapter(getChildFragmentManager(), raceTitles);
    vp_race.setAdapter(forumIndexAdapter);

    controlTitle.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
      @Override public void onSegmentControlClick(int index) {
        vp_race.setCurrentItem(index);
      }
    });

    //发帖
    iv_forum_post.setOnClickListener(new OnSingleClickListener() {
      @Override public void OnSingleClick(View v) {
        //判断是否登录
        if (AccountModel.getInstance().isLogin()) {
          Intent intent = new Intent();
          intent.setClass(TabForumIndexFragment.this.getContext(), SendPostActivity.class);
          startActivity(intent);
        } else {
          startActivity(new Intent(TabForumIndexFragment.this.getContext(), LoginActivity.class));
        }
      }
    });

    vp_race.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Visibility changes only on page changes; before the first change the button keeps its
        // layout visibility.
        if (position == 0) {
          iv_forum_post.setVisibility(View.VISIBLE);
        } else {
          iv_forum_post.setVisibility(View.GONE);
        }
        controlTitle.setCurrentIndex(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Nothing is fetched here, so the content view is shown at once instead of a loading state.
    showContent();
  }

  @Override protected void onResumeLazy() {
    super.onResumeLazy();
    updateAccountInfo();
  }

  public void updateAccountInfo() {
  }


  /**
   * 接收到论坛刷新列表的命令，切换到论坛页
   */
  @Override
  protected void receiveEvent(Event event) {
    super.receiveEvent(event);
    switch (event.getCode()) {
      case 70:
        // Smooth-scrolls to page 1; onPageSelected then moves the segment and hides the post
        // button.
        vp_race.setCurrentItem(1,true);
        break;
    }
  }
}
