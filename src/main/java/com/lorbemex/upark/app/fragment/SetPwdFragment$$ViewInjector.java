/*
 * Binds SetPwdFragment's two password fields and its button by id and routes the button's clicks
 * to the fragment's onClick; reset clears the three references. findRequiredView fails at bind
 * time if a view with that id is missing.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SetPwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetPwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_pwd_edt_new_pwd, "field 'mEditNewPwd'");
    target.mEditNewPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.set_pwd_edt_confirm_pwd, "field 'mEditConfPwd'");
    target.mEditConfPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.set_pwd_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Every click is forwarded with the clicked view, so onClick can switch on its id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the view fields so the fragment holds no views once they are torn down.
   */
  public static void reset(SetPwdFragment target) {
    target.mEditNewPwd = null;
    target.mEditConfPwd = null;
    target.mCommitBtn = null;
  }
}
