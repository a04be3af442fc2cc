/*
 * Requests an SMS verification code for a phone number and then has the server check the code the
 * user typed, through two request channels of the base class. The code button runs sendRequestData
 * with mHandler, parseData and executeOnLoadDataSuccess; the commit button runs sendRequestDataT
 * with mHandlerT, parseDataT and executeOnLoadDataSuccessT. Each send first runs its prepare
 * method, which stores the field text in mPhone and mVcode for the call. A receiver registered in
 * onCreate and removed in onDestroy copies a code from one sender's SMS into the code field.
 */
package com.lorbemex.upark.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.service.SmsReceiver;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetVcodeFragment extends BaseRequestTFragment<String, Object> {

    protected String mPhone;
    protected String mVcode;
    @InjectView(R.id.get_vcode_edt_username)
    EditText mEditPhone;
    @InjectView(R.id.get_vcode_edt_vcode)
    EditText mEditVercode;
    @InjectView(R.id.get_vcode_btn_commit)
    Button mCommitBtn;

    /**
     * Picks the request by button id: the code button asks for a new code, and the commit button
     * checks the entered one. Either click still reaches the base class handler afterwards.
     */
    @Override
    @OnClick({R.id.get_vcode_btn_commit, R.id.get_vcode_btn_vcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vcode_btn_vcode:
                sendRequestData();
                break;
            case R.id.get_vcode_btn_commit:
                sendRequestDataT();
                break;

        }
        super.onClick(v);
    }

    private AutoSMS mSmsReceiver;
    private static final String SMS_RECEIVE_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Priority Integer.MAX_VALUE puts this receiver ahead of lower-priority receivers of the
        // ordered SMS broadcast, which is what lets AutoSMS.abortBroadcast keep a matched message
        // from them.
        IntentFilter filter = new IntentFilter(SMS_RECEIVE_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        mSmsReceiver = new AutoSMS();
        // The receiver is registered against the activity, so it has to be unregistered from the
        // same activity in onDestroy, or the activity leaks it.
        getActivity().registerReceiver(mSmsReceiver, filter);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEditPhone.addTextChangedListener(mPhoneWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSmsReceiver != null) {
            getActivity().unregisterReceiver(mSmsReceiver);

        }
    }


    private SmsReceiver.SmsReceiverListener listener = new SmsReceiver.SmsReceiverListener() {
        @Override
        public void onListener(String sms) {
            mEditVercode.setText(sms);
        }
    };

    private final TextWatcher mPhoneWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any text counts, even a single space: typing "1" enables the button, and deleting it
            // disables the button again.
            boolean isNotNull = !TextUtils.isEmpty(s);
            mCommitBtn.setEnabled(isNotNull);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_vcode;
    }

    protected boolean prepareForGetVcode() {
        // check inputs
        boolean prepared = false;

        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return prepared;
        }

        String phone = mEditPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToastShort(R.string.tip_please_input_phone);
            mEditPhone.requestFocus();
            return prepared;
        } else {
            mPhone = phone;
        }

        String vcode = mEditVercode.getText().toString();
        if (StringUtils.isEmpty(vcode)) {
            AppContext.showToastShort(R.string.tip_please_input_vcode);
            mEditVercode.requestFocus();
            return prepared;
        } else {
            mVcode = vcode;
        }

        return true;
    }

    @Override
    protected int getErrorMsgT() {
        return R.string.tip_forget_pwd_validate_vcode_net_error;
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] responseBody) {
        // The check response carries no data that is used, so it is parsed as BaseBean<Object>.
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {
        });
    }

    /**
     * Reached once the server accepted the code. Opens the set-password page with the phone kept
     * by prepareSendRequestT as userName, and ignores data.
     */
    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        Bundle bd = new Bundle();
        bd.putString("userName", mPhone);
        bd.putInt("isRegister", 2);
        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.SET_PWD, bd);
    }

    /**
     * Checks network, phone and code in that order. The first failure shows its own message,
     * focuses that field where there is one, and returns false, so a later field is not checked
     * until the earlier one is filled. Both values are stored before the base class gets the final
     * say.
     */
    @Override
    protected boolean prepareSendRequestT() {
        // check inputs
        boolean prepared = false;

        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return prepared;
        }

        String phone = mEditPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mEditPhone.requestFocus();
            return prepared;
        } else {
            mPhone = phone;
        }

        String vcode = mEditVercode.getText().toString();
        if (StringUtils.isEmpty(vcode)) {
            AppContext.showToastShort(R.string.forget_pwd_tip_no_vcode);
            mEditVercode.requestFocus();
            return prepared;
        } else {
            mVcode = vcode;
        }

        return super.prepareSendRequestT();
    }

    @Override
    protected void sendRequestDataT() {
        // Unlike sendRequestData, no wait dialog is shown before this request.
        if (prepareSendRequestT()) {
            UparkApi.validatorCode(mPhone, mVcode, mHandlerT);
        }
    }

    @Override
    protected int getErrorMsg() {
        return R.string.tip_forget_pwd_get_vcode_net_error;
    }

    /**
     * Needs only the network and a phone number, since the code is what this request asks for, so
     * a phone with an empty code field still passes.
     */
    @Override
    protected boolean prepareSendRequest() {
        // check inputs
        boolean prepared = false;

        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return prepared;
        }

        String phone = mEditPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mEditPhone.requestFocus();
            return prepared;
        } else {
            mPhone = phone;
        }

        return super.prepareSendRequest();
    }

    @Override
    protected BaseBean<String> parseData(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<String>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(String data) {
        AppContext.showToastShort("验证码已发送请耐心等待");
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            // The wait dialog opens only after the checks pass, so a failed check never leaves it
            // showing.
            showWaitDialog();
            UparkApi.sendValidatorCode(mPhone, 2, mHandler);
        }
    }

    /** 拦截验证码短信并自动填入验证码 */
    class AutoSMS extends BroadcastReceiver {

        /**
         * Same action as SMS_RECEIVE_ACTION; onReceive compares against it so that other intents
         * are ignored.
         */
        public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

        /**
         * Only message parts whose originating address equals this string are read or stopped;
         * parts from any other sender pass through untouched.
         */
        private String phone = "10690000000000000";

        private String TAG = "AutSMS";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (SMS_RECEIVED_ACTION.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    // Each entry of the "pdus" extra is one raw PDU byte array and becomes one
                    // SmsMessage below, so a message split into three parts yields three messages,
                    // handled one by one.
                    Object[] smsObj = (Object[]) bundle.get("pdus");
                    SmsMessage message[] = new SmsMessage[smsObj.length];

                    for (int i = 0; i < message.length; i++) {
                        byte[] pdu = (byte[]) smsObj[i];
                        message[i] = SmsMessage.createFromPdu(pdu);
                    }

                    // Each part that holds a code puts it in the field; a part without one leaves
                    // the field as it is.
                    for (SmsMessage currentMessage : message) {
                        String content = currentMessage.getMessageBody();
                        String sender = currentMessage.getOriginatingAddress();

                        // Calling equals on the constant keeps a null sender from throwing.
                        if (phone.equals(sender)) {
                            // The first run of four or more digits is the code, so a body such as
                            // "code 4821, valid 5 min" gives "4821".
                            String regEx = "[0-9]{4,}";
                            Pattern p = Pattern.compile(regEx);
                            Matcher m = p.matcher(content);
                            if (m.find()) {
                                mEditVercode.setText(m.group());
                            }
                            // Stops the broadcast from reaching lower-priority receivers whenever
                            // the sender matches, even when no code was found in the body.
                            this.abortBroadcast();
                        }
                    }
                }
            }
        }
    }
}
