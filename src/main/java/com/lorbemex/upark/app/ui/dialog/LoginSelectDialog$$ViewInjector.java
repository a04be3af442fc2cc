/*
 * Attaches one forwarding listener to each of four views in the login-choice layout: cancel,
 * register, forgotten password and switch account. Each listener passes the clicked view to the
 * dialog's onClick, which branches on its id.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class LoginSelectDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.LoginSelectDialog target, Object source) {
    View view;
    // When the layout lacks the id, findRequiredView fails and quotes the description, so all four
    // ids must be present.
    view = finder.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_register, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_froget_pwd, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_switch_account, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Empty because the dialog holds no injected fields; the four views keep their listeners.
   */
  public static void reset(com.lorbemex.upark.app.ui.dialog.LoginSelectDialog target) {
  }
}
