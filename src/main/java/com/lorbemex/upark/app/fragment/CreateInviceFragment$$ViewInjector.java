/*
 * Binds the invoice-creation screen's views into CreateInviceFragment and routes its events back
 * to it. inject looks up each view by id in source, casts it and stores it in the matching target
 * field. It then sets a click listener on the commit button and checked-change listeners on the
 * two radio buttons, and each listener forwards to the target's own handler. reset clears the
 * stored view fields, so the target must be injected before those fields are read.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class CreateInviceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateInviceFragment target, Object source) {
    View view;
    // The string names the binding so that ButterKnife's error can say which field lacked its view
    // when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.create_invoice_tv_max, "field 'mTvMax'");
    target.mTvMax = (TextView) view;
    view = finder.findRequiredView(source, R.id.create_invoice_tv_total, "field 'mTvTotal'");
    target.mTvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_money, "field 'mEditMoney'");
    target.mEditMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_conmany, "field 'mEditCompany'");
    target.mEditCompany = (EditText) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_content, "field 'mEditContent'");
    target.mEditContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_user, "field 'mEditUser'");
    target.mEditUser = (EditText) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_phone, "field 'mEditPhone'");
    target.mEditPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.create_invoice_edt_address, "field 'mEditAddr'");
    target.mEditAddr = (EditText) view;
    // The commit button is both kept in a field and wired to a listener, so the description string
    // names both uses.
    view = finder.findRequiredView(source, R.id.create_invoice_btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = (Button) view;
    // The anonymous listener holds the final target and passes the clicked view straight to
    // target.onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The radio buttons are not stored in fields, so only their listeners link them to the
    // fragment, and reset does not touch them.
    view = finder.findRequiredView(source, R.id.create_invoice_rbt_office, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // Both radio buttons forward to the same target method, which tells them apart by the view's
    // id.
    view = finder.findRequiredView(source, R.id.create_invoice_rbt_parking, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners set in inject stay on the views.
   */
  public static void reset(CreateInviceFragment target) {
    target.mTvMax = null;
    target.mTvTotal = null;
    target.mEditMoney = null;
    target.mEditCompany = null;
    target.mEditContent = null;
    target.mEditUser = null;
    target.mEditPhone = null;
    target.mEditAddr = null;
    target.mBtnCommit = null;
  }
}
