/*
 * Binds LoginActivity's eight view fields by ID from the given source and sends clicks on six of
 * them, every one except the two text fields, to the activity's single onViewClicked handler;
 * unbind nulls all eight fields.
 */
package com.valvivel.ltty.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, whose description string names the field and
   * method for its failure message, then cast to the field's declared type before it is stored on
   * the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginUsername = finder.castView(view, R.id.et_login_username, "field 'etLoginUsername'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.tv_login_misspassword, "field 'tvLoginMisspassword' and method 'onViewClicked'");
    target.tvLoginMisspassword = finder.castView(view, R.id.tv_login_misspassword, "field 'tvLoginMisspassword'");
    // Each listener passes the clicked view through unchanged, so onViewClicked can branch on its
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbtn_login_tologin, "field 'sbtnLoginTologin' and method 'onViewClicked'");
    target.sbtnLoginTologin = finder.castView(view, R.id.sbtn_login_tologin, "field 'sbtnLoginTologin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_weibo, "field 'ibtnWeibo' and method 'onViewClicked'");
    target.ibtnWeibo = finder.castView(view, R.id.ibtn_weibo, "field 'ibtnWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_qq, "field 'ibtnQq' and method 'onViewClicked'");
    target.ibtnQq = finder.castView(view, R.id.ibtn_qq, "field 'ibtnQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_wechat, "field 'ibtnWechat' and method 'onViewClicked'");
    target.ibtnWechat = finder.castView(view, R.id.ibtn_wechat, "field 'ibtnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toregister, "field 'tvToregister' and method 'onViewClicked'");
    target.tvToregister = finder.castView(view, R.id.tv_toregister, "field 'tvToregister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.tvLoginMisspassword = null;
    target.sbtnLoginTologin = null;
    target.ibtnWeibo = null;
    target.ibtnQq = null;
    target.ibtnWechat = null;
    target.tvToregister = null;
  }
}
