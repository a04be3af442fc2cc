/*
 * Binds the get-code fragment's views from source through the finder. Both edit fields and the
 * commit button are stored on target, and clicks on the commit button and the code button both go
 * to target.onClick. reset later clears the stored fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class GetVcodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.GetVcodeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_vcode_edt_username, "field 'mEditPhone'");
    target.mEditPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_vcode_edt_vcode, "field 'mEditVercode'");
    target.mEditVercode = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_vcode_btn_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The code button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.get_vcode_btn_vcode, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls only the three fields that inject stored.
   */
  public static void reset(com.lorbemex.upark.app.fragment.GetVcodeFragment target) {
    target.mEditPhone = null;
    target.mEditVercode = null;
    target.mCommitBtn = null;
  }
}
