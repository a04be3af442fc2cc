/*
 * Lets a user who is registering confirm the verification code sent to their phone, then moves on
 * to setting a password. It runs two request channels from its generic base. The plain channel
 * checks the typed code, and the T channel asks the server to send a code; each has its own
 * parser, success handler and handler object. The phone comes in through the arguments bundle as
 * userName and is kept in mPhone, which both requests send. A tap on the countdown text starts a
 * send, and a tap on the submit button starts a check.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.lorbemex.upark.app.widget.CountDownTextView;

/**
 * Description:仅用于注册验证码
 */
public class RegisterValidateCodeFragment extends
        BaseRequestTFragment<Object, String> implements
        CountDownTextView.CountDownListener {
    @InjectView(R.id.valcode_tv_username)
    TextView mTvPhone;
    @InjectView(R.id.valcode_edt_pwd)
    EditText mEditCode;
    @InjectView(R.id.valcode_btn)
    Button mCommitBtn;
    @InjectView(R.id.ctv_time)
    CountDownTextView mCtdTv;

    /**
     * Phone number and code last accepted by prepareSendRequest; mPhone is also filled from the
     * arguments.
     */
    protected String mPhone;
    protected String mCode;

    @Override
    @OnClick({R.id.ctv_time, R.id.valcode_btn})
    public void onClick(View view) {
        // Both views reach this method through the injector's listeners, and the id decides which
        // request starts.
        switch (view.getId()) {
            case R.id.ctv_time:
                sendRequestDataT();
                break;
            case R.id.valcode_btn:
                sendRequestData();
                break;
        }
        super.onClick(view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The watcher enables the submit button only while the phone text is non-empty, so the
        // setText in onActivityCreated also enables it when a phone was passed in.
        mTvPhone.addTextChangedListener(mPhoneWatcher);
        mCtdTv.setListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhone = bundle.getString("userName");
            mTvPhone.setText(mPhone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vcode;
    }

    @Override
    protected int getErrorMsg() {
        return R.string.tip_forget_pwd_validate_vcode_net_error;
    }

    @Override
    protected boolean prepareSendRequest() {
        // The checks run in order and stop at the first failure with a toast and false. mPhone is
        // updated before the code is checked, so it changes even when the code is empty and the
        // method returns false.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return false;
        }
        String phone = mTvPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToastShort(R.string.tip_please_input_phone);
            mTvPhone.requestFocus();
            return false;
        }
        mPhone = phone;
        String code = mEditCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            AppContext.showToastShort(R.string.forget_pwd_tip_no_vcode);
            mEditCode.requestFocus();
            return false;
        }
        mCode = code;
        return true;
    }

    @Override
    protected BaseBean<Object> parseData(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(Object data) {
        // After a successful check, opens the set-password page with the same phone under
        // userName, isRegister set to 1 and the action bar flag turned off.
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_ACTIONBAR", false);
        bundle.putString("userName", mPhone);
        bundle.putInt("isRegister", 1);
        UIHelper.showSimpleBack(getContext(), SimpleBackPage.SET_PWD, bundle);
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            showWaitDialog();
            // The reply is posted to mHandler, the plain channel, not to mHandlerT.
            UparkApi.validatorCode(mPhone, mCode, mHandler);
        }
    }

    @Override
    protected BaseBean<String> parseDataT(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<String>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccessT(String data) {
        // The countdown view's onResume is called from the success path of the send-code channel.
        mCtdTv.onResume();
    }

    @Override
    protected void sendRequestDataT() {
        // This uses the base T check, not the override above, so it does not require a code to be
        // typed. mPhone is whatever was last set, possibly null if no arguments arrived.
        if (super.prepareSendRequestT()) {
            showWaitDialog();
            // The literal 1 is passed unchanged to the send-code call, and the reply goes to
            // mHandlerT.
            UparkApi.sendValidatorCode(mPhone, 1, mHandlerT);
        }
    }

    private final TextWatcher mPhoneWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCommitBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    public void countDownEnd() {
        // When the countdown ends the view shows the not-received tip; its click listener is still
        // set, so a tap sends a new code.
        mCtdTv.setText(R.string.register_vcode_notget_tip);
    }
}
