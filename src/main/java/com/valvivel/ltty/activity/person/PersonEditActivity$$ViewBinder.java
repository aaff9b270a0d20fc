/*
 * Binds the twelve image, text and row views of PersonEditActivity's header, name, sex, city,
 * birthday and register entries to its fields, and sends clicks on the six row layouts to the
 * activity's single onClick, which tells them apart by view id. bind looks up each view in source
 * through the finder, casts it to the field's type and stores it on the target. unbind clears the
 * same twelve fields, so the fields are only usable between the two calls.
 */
package com.valvivel.ltty.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

public class PersonEditActivity$$ViewBinder<T extends com.valvivel.ltty.activity.person.PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each row layout is looked up once, and that same view is both stored in its field and given
   * the click listener, so the field and the clickable view are always the same object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted text names the
    // field in that error, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_person_header, "field 'ivPersonHeader'");
    target.ivPersonHeader = finder.castView(view, R.id.iv_person_header, "field 'ivPersonHeader'");
    view = finder.findRequiredView(source, R.id.ll_person_header, "field 'llPersonHeader' and method 'onClick'");
    target.llPersonHeader = finder.castView(view, R.id.ll_person_header, "field 'llPersonHeader'");
    // The debouncing listener passes a click on only while no earlier click is still pending, so a
    // quick double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_name, "field 'ivPersonName'");
    target.ivPersonName = finder.castView(view, R.id.iv_person_name, "field 'ivPersonName'");
    view = finder.findRequiredView(source, R.id.ll_person_name, "field 'llPersonName' and method 'onClick'");
    target.llPersonName = finder.castView(view, R.id.ll_person_name, "field 'llPersonName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_sex, "field 'ivPersonSex'");
    target.ivPersonSex = finder.castView(view, R.id.iv_person_sex, "field 'ivPersonSex'");
    view = finder.findRequiredView(source, R.id.ll_person_sex, "field 'llPersonSex' and method 'onClick'");
    target.llPersonSex = finder.castView(view, R.id.ll_person_sex, "field 'llPersonSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_city, "field 'ivPersonCity'");
    target.ivPersonCity = finder.castView(view, R.id.iv_person_city, "field 'ivPersonCity'");
    view = finder.findRequiredView(source, R.id.ll_person_city, "field 'llPersonCity' and method 'onClick'");
    target.llPersonCity = finder.castView(view, R.id.ll_person_city, "field 'llPersonCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_birthday, "field 'ivPersonBirthday'");
    target.ivPersonBirthday = finder.castView(view, R.id.iv_person_birthday, "field 'ivPersonBirthday'");
    view = finder.findRequiredView(source, R.id.ll_person_birthday, "field 'llPersonBirthday' and method 'onClick'");
    target.llPersonBirthday = finder.castView(view, R.id.ll_person_birthday, "field 'llPersonBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_register, "field 'ivPersonRegister'");
    target.ivPersonRegister = finder.castView(view, R.id.iv_person_register, "field 'ivPersonRegister'");
    view = finder.findRequiredView(source, R.id.ll_person_register, "field 'llPersonRegister' and method 'onClick'");
    target.llPersonRegister = finder.castView(view, R.id.ll_person_register, "field 'llPersonRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every bound field stops the activity from keeping views of the old layout after
   * unbinding; any later use of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivPersonHeader = null;
    target.llPersonHeader = null;
    target.ivPersonName = null;
    target.llPersonName = null;
    target.ivPersonSex = null;
    target.llPersonSex = null;
    target.ivPersonCity = null;
    target.llPersonCity = null;
    target.ivPersonBirthday = null;
    target.llPersonBirthday = null;
    target.ivPersonRegister = null;
    target.llPersonRegister = null;
  }
}
