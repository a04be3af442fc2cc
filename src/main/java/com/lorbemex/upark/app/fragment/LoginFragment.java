/*
 * Handles login with a typed username and password. The login button validates both fields and
 * then calls UparkApi.login with mHandler. Success and error pass straight to BaseLoginFragment,
 * so all response handling stays there.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.util.FastClickUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;

/**
 * 账号登录界面
 */
public class LoginFragment extends BaseLoginFragment {

    /**
     * Argument key for a username to pre-fill. LoginFragmentNext reads the same key.
     */
    public static final String BUNDLE_KEY_USERNAME = "userName";

    @InjectView(R.id.login_edt_username)
    EditText mLoginEditUserName;
    @InjectView(R.id.login_edt_pwd)
    EditText mLoginEditPwd;
    @InjectView(R.id.login_btn)
    Button mLoginBtn;

    protected String mUserName;
    protected String mPassword;

    @Override
    @OnClick({R.id.login_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The request is sent only when FastClickUtils does not report a fast double click
                // for this button id.
                if (!FastClickUtils.isFastDoubleClick(R.id.login_btn)) {
                    sendRequestData();
                }
                break;
        }
        super.onClick(v);
    }

    /**
     * Enables the login button only while the username is non-empty. Password edits do not change
     * the button.
     */
    private final TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mLoginBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        // The keyboard action for the password field becomes Done, with a label from resources.
        mLoginEditPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mLoginEditPwd.setImeActionLabel(getString(R.string.login_ime_label), EditorInfo.IME_ACTION_DONE);
        mLoginEditUserName.addTextChangedListener(mUserNameWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString(BUNDLE_KEY_USERNAME);
            if (mUserName != null) {
                // Setting pre-filled text fires mUserNameWatcher, so the login button becomes
                // enabled.
                mLoginEditUserName.setText(mUserName);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean prepareSendRequest() {
        String s = mLoginEditUserName.getText().toString();
        if (StringUtils.isEmpty(s)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mLoginEditUserName.requestFocus();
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
    protected void executeOnLoadDataError() {
        super.executeOnLoadDataError();
    }

    @Override
    protected void executeOnLoadDataSuccess(User data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            showWaitDialog(R.string.progress_login);
            UparkApi.login(mUserName, mPassword, mHandler);
        }
    }

}
