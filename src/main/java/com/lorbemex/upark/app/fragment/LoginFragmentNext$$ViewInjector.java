/*
 * Connects LoginFragmentNext's username text, password field, login button and avatar image. The
 * login button and the "more" text forward clicks to target.onClick. reset sets the four fields to
 * null.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class LoginFragmentNext$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final LoginFragmentNext target, Object source)
  {
    target.mLoginTvUserName = ((TextView)finder.findRequiredView(source, R.id.login_tv_username, "field 'mLoginTvUserName'"));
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
    target.mIvHead = ((ImageView)finder.findRequiredView(source, R.id.login_iv_head, "field 'mIvHead'"));
    // The "more" text has no field. Only its click is bound, and onClick opens the login choice
    // dialog.
    finder.findRequiredView(source, R.id.login_tv_more, "method 'onClick'").setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  public static void reset(LoginFragmentNext target)
  {
    target.mLoginTvUserName = null;
    target.mLoginEditPwd = null;
    target.mLoginBtn = null;
    target.mIvHead = null;
  }
}
