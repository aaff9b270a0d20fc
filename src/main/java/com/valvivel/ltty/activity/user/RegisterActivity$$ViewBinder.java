/*
 * Binds the registration screen's views to RegisterActivity fields and routes clicks to its single
 * click handler. bind looks up each view by id in source and casts it to the target field's type.
 * For the send-code button, the register button and the password visibility toggle, it also
 * installs a debouncing listener that calls target.onViewClicked. unbind nulls the same fields so
 * the activity no longer holds the views. bind must run before any bound field is read.
 */
package com.valvivel.ltty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.ltty.R;

public class RegisterActivity$$ViewBinder<T extends com.valvivel.ltty.activity.user.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, if the layout lacks this id, so every
    // id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_register_username, "field 'etRegisterUsername'");
    // castView converts the found view to the declared field type, so a widget of a different type
    // in the layout makes binding fail instead of leaving a wrong reference.
    target.etRegisterUsername = finder.castView(view, R.id.et_register_username, "field 'etRegisterUsername'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'etRegisterPassword'");
    target.etRegisterPassword = finder.castView(view, R.id.et_register_password, "field 'etRegisterPassword'");
    view = finder.findRequiredView(source, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'");
    target.etRegisterConfirmPassword = finder.castView(view, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'");
    view = finder.findRequiredView(source, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    target.etRegisterVerificationcode = finder.castView(view, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    view = finder.findRequiredView(source, R.id.sbtn_sendcode, "field 'sbtnSendcode' and method 'onViewClicked'");
    target.sbtnSendcode = finder.castView(view, R.id.sbtn_sendcode, "field 'sbtnSendcode'");
    // The debouncing listener filters rapid repeat taps, so a quick double tap on send-code issues
    // one request. All three listeners pass the clicked view, which lets onViewClicked switch on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sbtn_register_toregister, "field 'sbtnRegisterToregister' and method 'onViewClicked'");
    target.sbtnRegisterToregister = finder.castView(view, R.id.sbtn_register_toregister, "field 'sbtnRegisterToregister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_register, "field 'activityRegister'");
    target.activityRegister = finder.castView(view, R.id.activity_register, "field 'activityRegister'");
    view = finder.findRequiredView(source, R.id.password_openOrClose, "field 'passwordOpenOrClose' and method 'onViewClicked'");
    target.passwordOpenOrClose = finder.castView(view, R.id.password_openOrClose, "field 'passwordOpenOrClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
    view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.imgView, "field 'imgView'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a field added to bind needs a matching line
    // here too.
    target.etRegisterUsername = null;
    target.etRegisterPassword = null;
    target.etRegisterConfirmPassword = null;
    target.etRegisterVerificationcode = null;
    target.sbtnSendcode = null;
    target.sbtnRegisterToregister = null;
    target.activityRegister = null;
    target.passwordOpenOrClose = null;
    target.etInviteCode = null;
    target.imgView = null;
  }
}
