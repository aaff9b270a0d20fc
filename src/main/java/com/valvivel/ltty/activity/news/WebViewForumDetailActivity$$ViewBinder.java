/*
 * Binds six views from a WebViewForumDetailActivity layout to the activity's fields and sets up
 * click handling, then clears those fields on unbind. bind looks up each view by resource id
 * through the Finder and casts it to its field's type. For three of those views (the comment text,
 * share and more buttons), it adds a debouncing click listener that forwards to the activity's
 * single onViewClicked handler, which must tell the sources apart by the view it receives. unbind
 * nulls the same six fields.
 */
package com.valvivel.ltty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;
import com.valvivel.ltty.widget.DSBrage.DWebView;

public class WebViewForumDetailActivity$$ViewBinder<T extends WebViewForumDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.web_date, "field 'mWebView'"), R.id.web_date, "field 'mWebView'");
    View view;
    // The description names both the field and the method, so a lookup failure for this id reports
    // both uses of the view.
    view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onViewClicked'");
    target.tvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
    // Rapid repeated taps are filtered here, so a double tap reaches onViewClicked once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
    target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment icon and comment location views are only bound as fields and get no click
    // listener.
    target.ivBtnComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_comment, "field 'ivBtnComment'"), R.id.iv_btn_comment, "field 'ivBtnComment'");
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onViewClicked'");
    target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommentLocation = finder.castView((View) finder.findRequiredView(source, R.id.ivCommentLocation, "field 'ivCommentLocation'"), R.id.ivCommentLocation, "field 'ivCommentLocation'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tvTocomment = null;
    target.ivBottomShare = null;
    target.ivBtnComment = null;
    target.ivBottomMore = null;
    target.ivCommentLocation = null;
  }
}
