/*
 * Connects LoginFragment's username field, password field and login button, and forwards button
 * clicks to target.onClick. reset sets the three fields to null, and the click listener stays on
 * the view.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class LoginFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source)
  {
    target.mLoginEditUserName = ((EditText)finder.findRequiredView(source, R.id.login_edt_username, "field 'mLoginEditUserName'"));
    target.mLoginEditPwd = ((EditText)finder.findRequiredView(source, R.id.login_edt_pwd, "field 'mLoginEditPwd'"));
    View loginBtnView = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = ((Button)loginBtnView);
    loginBtnView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  public static void reset(LoginFragment target)
  {
    target.mLoginEditUserName = null;
    target.mLoginEditPwd = null;
    target.mLoginBtn = null;
  }
}
