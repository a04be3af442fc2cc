/*
 * Binds the registration screen's views to a RegisterFragment. inject stores the phone box and the
 * submit button, and gives the button a listener that calls the target's onClick. reset clears
 * both fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class RegisterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_edt_username, "field 'mEditPhone'");
    target.mEditPhone = (EditText) view;
    // The submit button is both stored in a field and wired to onClick.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RegisterFragment target) {
    target.mEditPhone = null;
    target.mCommitBtn = null;
  }
}
