/*
 * Binds FindPasswordActivity's view fields to the views found by ID in the given source, and sends
 * clicks on its two buttons to onViewClicked; unbind clears the same fields so the activity no
 * longer holds those views.
 */
package com.valvivel.ltty.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, whose description string names the field for its
   * failure message, then cast to the field's declared type before it is stored on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_username, "field 'etRegisterUsername'");
    target.etRegisterUsername = finder.castView(view, R.id.et_register_username, "field 'etRegisterUsername'");
    view = finder.findRequiredView(source, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    target.etRegisterVerificationcode = finder.castView(view, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    view = finder.findRequiredView(source, R.id.sbtn_sendcode, "field 'sbtnSendcode' and method 'onViewClicked'");
    target.sbtnSendcode = finder.castView(view, R.id.sbtn_sendcode, "field 'sbtnSendcode'");
    // The send-code and next buttons share one handler; the listener forwards the clicked view, so
    // onViewClicked can tell them apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbtn_password_next, "field 'sbtnPasswordNext' and method 'onViewClicked'");
    target.sbtnPasswordNext = finder.castView(view, R.id.sbtn_password_next, "field 'sbtnPasswordNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image gets no listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.img_code_back, "field 'imgCodeBack'");
    target.imgCodeBack = finder.castView(view, R.id.img_code_back, "field 'imgCodeBack'");
  }

  @Override public void unbind(T target) {
    target.etRegisterUsername = null;
    target.etRegisterVerificationcode = null;
    target.sbtnSendcode = null;
    target.sbtnPasswordNext = null;
    target.imgCodeBack = null;
  }
}
