/*
 * Binds the picture detail screen's views to the activity's fields and routes their clicks back to
 * it. bind looks up each view by id in the given source, casts it to the field's type and stores
 * it on the target. Nine of the fourteen views also get a click listener that calls the target's
 * onViewClicked with the clicked view, and that method then switches on the view's id. unbind
 * clears the same fourteen fields, so the activity must not touch them afterwards until bind runs
 * again.
 */
package com.valvivel.ltty.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

/**
 * The type parameter lets one binder serve NewsPictureDetailActivity or a subclass; every field
 * written here is declared there with package access.
 */
public class NewsPictureDetailActivity$$ViewBinder<T extends NewsPictureDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks one of these ids, findRequiredView fails with
   * the quoted field description. Renaming an id in the layout means changing it here too. The
   * single view variable is reused from one step to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mPager gets no click listener here; paging is handled by the page change listener the
    // activity adds itself.
    view = finder.findRequiredView(source, R.id.vp_picture_datas, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.vp_picture_datas, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.iv_picture_close, "field 'ivPictureClose' and method 'onViewClicked'");
    target.ivPictureClose = finder.castView(view, R.id.iv_picture_close, "field 'ivPictureClose'");
    // The debouncing listener drops a repeated click that arrives before clicks are re-enabled by
    // the task it posts to the view. A fast double tap therefore runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; each click reaches the
        // instance that was passed to bind.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_logo, "field 'ivPictureLogo' and method 'onViewClicked'");
    target.ivPictureLogo = finder.castView(view, R.id.iv_picture_logo, "field 'ivPictureLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle' and method 'onViewClicked'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_middle, "field 'llMiddle' and method 'onViewClicked'");
    target.llMiddle = finder.castView(view, R.id.ll_middle, "field 'llMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title_bill, "field 'tvTitlebarTitleBill' and method 'onViewClicked'");
    target.tvTitlebarTitleBill = finder.castView(view, R.id.tv_titlebar_title_bill, "field 'tvTitlebarTitleBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caption box, bottom bar and title bar get no listeners; the shown activity code only
    // sets their text or visibility.
    view = finder.findRequiredView(source, R.id.edt_picture_detail, "field 'edtPictureDetail'");
    target.edtPictureDetail = finder.castView(view, R.id.edt_picture_detail, "field 'edtPictureDetail'");
    view = finder.findRequiredView(source, R.id.ll_picture_bottom, "field 'llPictureBottom'");
    target.llPictureBottom = finder.castView(view, R.id.ll_picture_bottom, "field 'llPictureBottom'");
    view = finder.findRequiredView(source, R.id.rl_picture_titlebar, "field 'rlPictureTitlebar'");
    target.rlPictureTitlebar = finder.castView(view, R.id.rl_picture_titlebar, "field 'rlPictureTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onViewClicked'");
    target.mTvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same id the activity looks up with findViewById to anchor the comment popup.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.bv_picture_msgcount, "field 'bvPictureMsgcount' and method 'onViewClicked'");
    target.bvPictureMsgcount = finder.castView(view, R.id.bv_picture_msgcount, "field 'bvPictureMsgcount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_collect, "field 'ivPictureCollect' and method 'onViewClicked'");
    target.ivPictureCollect = finder.castView(view, R.id.iv_picture_collect, "field 'ivPictureCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_moremenu, "field 'ivPictureMoremenu' and method 'onViewClicked'");
    target.ivPictureMoremenu = finder.castView(view, R.id.iv_picture_moremenu, "field 'ivPictureMoremenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay attached to their views and keep a
   * reference to target for as long as those views exist.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.ivPictureClose = null;
    target.ivPictureLogo = null;
    target.tvTitlebarTitle = null;
    target.llMiddle = null;
    target.tvTitlebarTitleBill = null;
    target.edtPictureDetail = null;
    target.llPictureBottom = null;
    target.rlPictureTitlebar = null;
    target.mTvTocomment = null;
    target.content = null;
    target.bvPictureMsgcount = null;
    target.ivPictureCollect = null;
    target.ivPictureMoremenu = null;
  }
}
