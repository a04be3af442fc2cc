/*
 * Gives a returning user a shorter login: the stored user's phone and avatar are shown and only a
 * password is typed. The login button sends that phone and password through UparkApi.login to
 * mHandler, with response handling left to BaseLoginFragment. The "more" text opens a
 * LoginSelectDialog.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.ui.dialog.LoginSelectDialog;
import com.lorbemex.upark.app.util.PicassoUtil;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;

public class LoginFragmentNext extends BaseLoginFragment {

    @InjectView(R.id.login_tv_username)
    TextView mLoginTvUserName;
    @InjectView(R.id.login_edt_pwd)
    EditText mLoginEditPwd;
    @InjectView(R.id.login_btn)
    Button mLoginBtn;
    @InjectView(R.id.login_iv_head)
    ImageView mIvHead;

    protected String mUserName;
    protected String mPassword;

    @Override
    public void initView(View view) {
        super.initView(view);
        mLoginBtn.setOnClickListener(this);
        mLoginEditPwd.setImeActionLabel("登录", EditorInfo.IME_ACTION_GO);
        // The login button is enabled only while the password field is non-empty.
        mLoginEditPwd.addTextChangedListener(mPwdWatcher);
        // The avatar is loaded from the stored login user's picture, with a drawable resource
        // passed along to PicassoUtil.
        PicassoUtil.loadImage(getContext(), mIvHead, AppContext.getInstance().getLoginUser().getSelf_pic(), R.drawable.touxiang);
    }

    @Override
    @OnClick({R.id.login_btn, R.id.login_tv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                sendRequestData();
                break;
            case R.id.login_tv_more:
                LoginSelectDialog dialog = new LoginSelectDialog(getContext());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }
        super.onClick(v);
    }

    private final TextWatcher mPwdWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mLoginBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString(LoginFragment.BUNDLE_KEY_USERNAME);
            // The value read from the arguments is replaced at once by the stored user's phone.
            // The text view is filled only when the fragment has arguments.
            mUserName = AppContext.getInstance().getLoginUser().getPhone();
            if (mUserName != null) {
                mLoginTvUserName.setText(mUserName);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_next;
    }

    @Override
    protected boolean prepareSendRequest() {
        // The username is read back from the text view, so without arguments it stays empty and
        // login stops at the username prompt.
        String s = mLoginTvUserName.getText().toString();
        if (StringUtils.isEmpty(s)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mLoginTvUserName.requestFocus();
            return false;
        } else {
            mUserName = s;
        }
        s = mLoginEditPwd.getText().toString();
        if (StringUtils.isEmpty(s)) {
            AppContext.showToastShort(R.string.tip_please_input_password);
            mLoginEditPwd.requestFocus();
            return false;
        } else {
            mPassword = s;
        }
        return super.prepareSendRequest();
    }

    @Override
    protected void sendRequestData() {
        // Unlike LoginFragment, no fast-click guard wraps this request.
        if (prepareSendRequest()) {
            showWaitDialog(R.string.progress_login);
            UparkApi.login(mUserName, mPassword, mHandler);
        }
    }

}
