/*
 * ButterKnife view binder for BindBankCardFragment. inject looks up each required view in source,
 * assigns the five text fields, and routes clicks on the more icon and the save button to
 * target.onClick. reset sets the field references back to null.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class BindBankCardFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing; the description string names the field or
   * method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final BindBankCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_bankcard_tv_bankname, "field 'mTvBankName'");
    target.mTvBankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bind_bankcard_edt_banknum, "field 'mEdtBankNum'");
    target.mEdtBankNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.bind_bankcard_edt_open_bankcard, "field 'mEdtBankOpen'");
    target.mEdtBankOpen = (EditText) view;
    view = finder.findRequiredView(source, R.id.bind_bankcard_edt_uname, "field 'mEdtBankUname'");
    target.mEdtBankUname = (EditText) view;
    view = finder.findRequiredView(source, R.id.bind_bankcard_edt_idcard, "field 'mEdtBankIdno'");
    target.mEdtBankIdno = (EditText) view;
    // Both clickable views share the same target method, and the fragment tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.bind_bankcard_iv_more, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_bankcard_btn_save, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  public static void reset(BindBankCardFragment target) {
    target.mTvBankName = null;
    target.mEdtBankNum = null;
    target.mEdtBankOpen = null;
    target.mEdtBankUname = null;
    target.mEdtBankIdno = null;
  }
}
