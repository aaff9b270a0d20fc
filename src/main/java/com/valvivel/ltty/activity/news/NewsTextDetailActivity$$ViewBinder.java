/*
 * Connects NewsTextDetailActivity's view fields to the views in its inflated layout and routes
 * taps on three of them to the activity's onClick. bind looks each view up by id through the
 * Finder, casts it to the field's type and stores it on the target. unbind sets the same eleven
 * fields back to null so the activity stops holding the views. bind needs the layout already set,
 * since every lookup here is a required one.
 */
package com.valvivel.ltty.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;

/**
 * T is bounded by NewsTextDetailActivity so the package-private view fields and onClick can be
 * reached directly.
 */
public class NewsTextDetailActivity$$ViewBinder<T extends NewsTextDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in; for an activity binding it is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife raises when the id is missing,
    // naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onClick'");
    target.mTvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one press reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    target.tvNewsDatetime = finder.castView(view, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    view = finder.findRequiredView(source, R.id.wv_data, "field 'wvData'");
    target.wvData = finder.castView(view, R.id.wv_data, "field 'wvData'");
    view = finder.findRequiredView(source, R.id.clv_news_relation, "field 'clvNewsRelation'");
    target.clvNewsRelation = finder.castView(view, R.id.clv_news_relation, "field 'clvNewsRelation'");
    // The comment list's id and field name differ; the field stays customListView to match the
    // activity.
    view = finder.findRequiredView(source, R.id.clv_news_comment, "field 'customListView'");
    target.customListView = finder.castView(view, R.id.clv_news_comment, "field 'customListView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.no_more_view, "field 'noMoreView'");
    target.noMoreView = finder.castView(view, R.id.no_more_view, "field 'noMoreView'");
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTocomment = null;
    target.ivBottomShare = null;
    target.ivBottomMore = null;
    target.content = null;
    target.tvNewsTitle = null;
    target.tvNewsDatetime = null;
    target.wvData = null;
    target.clvNewsRelation = null;
    target.customListView = null;
    target.llBottom = null;
    target.noMoreView = null;
  }
}
