/*
 * Binds the password field and both buttons to the dialog. Each button gets a listener that
 * forwards clicks to the dialog's onClick, which tells the buttons apart by view id.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class CheckPwdDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.CheckPwdDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_pwd_edt, "field 'mEdtPwd'");
    target.mEdtPwd = (EditText) view;
    // The same view is stored in the field and then given the listener; a missing id makes
    // findRequiredView fail with this description.
    view = finder.findRequiredView(source, R.id.positive_bt, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.negative_bt, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = (Button) view;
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
   * Clears the three references; the buttons keep their listeners.
   */
  public static void reset(com.lorbemex.upark.app.ui.dialog.CheckPwdDialog target) {
    target.mEdtPwd = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;
  }
}
