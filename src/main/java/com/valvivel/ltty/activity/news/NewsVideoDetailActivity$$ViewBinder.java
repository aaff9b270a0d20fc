/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and clears
 * them again. bind looks up each required id through the Finder, casts the view to the field's
 * type and stores it on the target. The three clickable views, the comment prompt and the share
 * and collect icons, also get a listener that forwards to the target's single onClick(View), which
 * switches on the view id. unbind nulls every field that bind set, so the activity's view
 * references are released together.
 */
package com.valvivel.ltty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;

public class NewsVideoDetailActivity$$ViewBinder<T extends NewsVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the layout, so
   * every id here must exist in the layout passed to bind. The description strings only appear in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onClick'");
    target.mTvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
    // DebouncingOnClickListener ignores extra clicks that arrive before the current one has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onClick'");
    target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
    target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    target.tvNewsDatetime = finder.castView(view, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    view = finder.findRequiredView(source, R.id.clv_video_list, "field 'clvVideoList'");
    target.clvVideoList = finder.castView(view, R.id.clv_video_list, "field 'clvVideoList'");
    view = finder.findRequiredView(source, R.id.clv_news_comment, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.clv_news_comment, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.no_more_view, "field 'noMoreView'");
    target.noMoreView = finder.castView(view, R.id.no_more_view, "field 'noMoreView'");
  }

  /**
   * Listeners set in bind stay on the views; only the fields on the target are cleared.
   */
  @Override public void unbind(T target) {
    target.mTvTocomment = null;
    target.ivBottomShare = null;
    target.ivBottomMore = null;
    target.content = null;
    target.tvNewsTitle = null;
    target.tvNewsDatetime = null;
    target.clvVideoList = null;
    target.customListView = null;
    target.llBottom = null;
    target.noMoreView = null;
  }
}
