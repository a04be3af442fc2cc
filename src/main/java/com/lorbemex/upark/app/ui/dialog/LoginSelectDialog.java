/*
 * Offers login-related choices in a full-width sheet pinned to the bottom of the screen over a
 * transparent background. The constructors inflate and bind the layout, and onCreate then sets the
 * window's gravity, width and background. Switch account, forgotten password and register each
 * open a page through UIHelper.showSimpleBack and leave the dialog showing. Only cancel dismisses
 * it, because back and outside taps are turned off.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.UIHelper;

public class LoginSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * init still calls setCancelable(false), so the cancelable argument passed here does not stay
     * in effect.
     */
    public LoginSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public LoginSelectDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public LoginSelectDialog(Context context) {
        this(context, R.style.quick_option_dialog);

    }

    private void init(Context context) {
        setCancelable(false);
        // Must come before setContentView; Android rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.dialog_select_login, null);
        setContentView(view);

        ButterKnife.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width; with bottom gravity this makes the dialog span the bottom edge of
        // the screen.
        p.width = d.getWidth();

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setAttributes(p);
    }

    @Override
    @OnClick({R.id.dialog_cancel, R.id.dialog_register, R.id.dialog_froget_pwd, R.id.dialog_switch_account})
    public void onClick(View v) {
        // Ids outside the four cases do nothing.
        switch (v.getId()) {
            case R.id.dialog_switch_account:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.LOGIN);
                break;
            case R.id.dialog_froget_pwd:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.GET_VCODE);
                break;
            case R.id.dialog_register:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.REGISTER);
                break;
            case R.id.dialog_cancel:
                this.dismiss();
                break;
        }
    }
}
