/*
 * Binds the views of a news detail screen to its activity's fields and wires their clicks. bind
 * finds each view by resource id in the source, casts it to the field's type and stores it on the
 * target. The share, more and comment-entry views also get listeners that all forward to one
 * onViewClicked, which must tell them apart by the clicked view. unbind clears the same six
 * fields.
 */
package com.valvivel.ltty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;
import com.valvivel.ltty.widget.DSBrage.DWebView;

public class WebViewNewsDetailActivity$$ViewBinder<T extends WebViewNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view is not a DWebView.
    target.mWebView = (DWebView) finder.castView((View) finder.findRequiredView(source, R.id.web_date, "field 'mWebView'"), R.id.web_date, "field 'mWebView'");
    View view;
    // The local view is reused so one lookup serves both the field and the listener.
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
    target.ivBottomShare = (ImageView) finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onViewClicked'");
    target.ivBottomMore = (ImageView) finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only the field and no listener.
    target.ivCommentLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCommentLocation, "field 'ivCommentLocation'"), R.id.ivCommentLocation, "field 'ivCommentLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onViewClicked'");
    target.tvTocomment = (TextView) finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBtnComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_comment, "field 'ivBtnComment'"), R.id.iv_btn_comment, "field 'ivBtnComment'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.mWebView = null;
    target.ivBottomShare = null;
    target.ivBottomMore = null;
    target.ivCommentLocation = null;
    target.tvTocomment = null;
    target.ivBtnComment = null;
  }
}
