/*
 * Binds the registration code screen's four views from its layout into the fragment's fields.
 * Clicks on the submit button and on the countdown text both go to the fragment's single onClick,
 * which tells them apart by view id. reset clears the same fields, so the fragment holds no views
 * once they are released.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.widget.CountDownTextView;

public class RegisterValidateCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterValidateCodeFragment target, Object source) {
    View view;
    // Each lookup is required: ButterKnife's findRequiredView fails with the quoted description if
    // the layout lacks the id.
    view = finder.findRequiredView(source, R.id.valcode_tv_username, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.valcode_edt_pwd, "field 'mEditCode'");
    target.mEditCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.valcode_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ctv_time, "field 'mCtdTv' and method 'onClick'");
    target.mCtdTv = (CountDownTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RegisterValidateCodeFragment target) {
    target.mTvPhone = null;
    target.mEditCode = null;
    target.mCommitBtn = null;
    target.mCtdTv = null;
  }
}
