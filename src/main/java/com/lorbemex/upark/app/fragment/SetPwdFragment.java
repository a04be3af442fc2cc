/*
 * Lets a user set a new password for the phone number passed in the arguments, then either logs in
 * at once or opens the login page. prepareSendRequest checks connectivity and both fields before
 * sendRequestData posts the password through mHandler, whose reply is parsed by parseData and
 * handled by executeOnLoadDataSuccess. When isRegister is 1, a second request on the T channel
 * (sendRequestDataT, mHandlerT, parseDataT, executeOnLoadDataSuccessT) logs in with the same phone
 * and new password. It then keeps the session cookies, saves the user, starts the chat login and
 * opens MainActivity. phone, mNewPwd and isRegister are shared by both requests, so the login only
 * makes sense after a successful set.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.TLog;
import com.lorbemex.upark.app.util.UIHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.protocol.HttpContext;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * String is the payload type of the set-password reply and User that of the follow-up login reply,
 * matching parseData and parseDataT.
 */
public class SetPwdFragment extends BaseRequestTFragment<String,User> {

    @InjectView(R.id.set_pwd_edt_new_pwd)
    EditText mEditNewPwd;
    @InjectView(R.id.set_pwd_edt_confirm_pwd)
    EditText mEditConfPwd;
    @InjectView(R.id.set_pwd_btn )
    Button mCommitBtn;

    /**
     * Assigned only after the field passes validation, and later reused as the login password by
     * sendRequestDataT.
     */
    protected String mNewPwd;
    protected String mConfPwd;
    /**
     * Read from the "userName" argument; stays null when the fragment has no arguments.
     */
    protected String phone;

    /**
     * Any value other than 1, including the default 2, takes the password-change path in
     * executeOnLoadDataSuccess.
     */
    private int isRegister=2;   // 1 -> 注册后直接登录
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the button keeps its layout text and isRegister stays 2.
        if (bundle != null) {
            phone = bundle.getString("userName");
            isRegister=bundle.getInt("isRegister", 2);
            if(isRegister==1)
                mCommitBtn.setText("马上登录");
            else
                mCommitBtn.setText("修改密码");
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only the new-password field drives the button state; the confirm field can be empty
        // while the button is enabled, and prepareSendRequest catches that.
        mEditNewPwd.addTextChangedListener(mPwdWatcher);
    }

    @Override
    @OnClick(R.id.set_pwd_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_pwd_btn:
                // The request is sent before super.onClick runs.
                sendRequestData();
                break;
        }
        super.onClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pwd;
    }

    private final TextWatcher mPwdWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any non-empty text enables the button, whitespace included; clearing the field
            // disables it.
            mCommitBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    protected boolean prepareSendRequest() {
        boolean canSend = false;
        if (TDevice.hasInternet()) {
            String newPwd = mEditNewPwd.getText().toString();
            if (StringUtils.isEmpty(newPwd)) {
                AppContext.showToastShort(R.string.tip_please_input_username);
                mEditNewPwd.requestFocus();
            } else {
                mNewPwd = newPwd;
                String confPwd = mEditConfPwd.getText().toString();
                if (StringUtils.isEmpty(confPwd)) {
                    AppContext.showToastShort(R.string.tip_please_input_password);
                    mEditConfPwd.requestFocus();
                } else {
                    mConfPwd = confPwd;
                    if (!mNewPwd.equals(mConfPwd)) {
                        AppContext.showToastShort(R.string.tip_please_check_password);
                        mEditConfPwd.requestFocus();
                    } else {
                        canSend = super.prepareSendRequest();
                    }
                }

            }
        } else {
            AppContext.showToastShort(R.string.tip_no_internet);
        }
        return canSend;
    }

    @Override
    protected int getErrorMsg() {
        return R.string.tip_forget_pwd_next_net_error;
    }


    @Override
    protected BaseBean<String> parseData(byte[] responseData) {
        return GsonUtils.toBean(responseData,
                new TypeToken<BaseBean<String>>() {});
    }

    @Override
    protected void executeOnLoadDataSuccess(String pwd) {
        // Any existing session is ended first, so the old login does not outlive the password
        // change.
        if (AppContext.getInstance().isLogin()) {
            AppContext.getInstance().logoutApp();
        }
        if(isRegister==1)
            sendRequestDataT( );
        else {
            // On the password-change path the login page opens prefilled with the phone, and the
            // current activity is finished.
            Bundle bundle = new Bundle();
            bundle.putString("userName",phone);
            UIHelper.showSimpleBack(getActivity(), SimpleBackPage.LOGIN,bundle);
            getActivity().finish();
        }
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            // The wait dialog is shown only when validation passed; the reply goes to mHandler.
            showWaitDialog();
            UparkApi.setPassword(phone, mNewPwd, "4", isRegister, mHandler);
        }
    }

    @Override
    protected BaseBean<User> parseDataT(byte[] responseData) {
        // 保存cookie
        AsyncHttpClient client = ApiHttpClient.getHttpClient();
        HttpContext httpContext = client.getHttpContext();
        CookieStore cookies = (CookieStore) httpContext
                .getAttribute(ClientContext.COOKIE_STORE);
        if (cookies != null) {
            String tmpcookies = "";
            for (Cookie c : cookies.getCookies()) {
                TLog.log(TAG, "cookie:" + c.getName());
                tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
            }
            // 保存cookie
            AppContext.getInstance().setProperty("cookie", tmpcookies);
            // Must come after setProperty, because getCookie reads back the value just stored.
            ApiHttpClient.setCookie(ApiHttpClient
                    .getCookie(AppContext.getInstance()));
            // Also hands the same string to the kjframe HTTP layer, so both clients send the
            // session cookie.
            HttpConfig.sCookie = tmpcookies;
        }
        return GsonUtils.toBean(responseData,
                new TypeToken<BaseBean<User>>() {
                });
    }

    @Override
    protected void executeOnLoadDataSuccessT(User loginData) {
        // The user is saved before the chat login and the move to MainActivity.
        AppContext.getInstance().saveUserInfo(loginData);
        handleEasemobLogin(loginData);
        handleLoginSuccess(loginData);
    }

    @Override
    protected void sendRequestDataT() {
        showWaitDialog(R.string.progress_login);
        // Logs in with the phone from the arguments and the password validated in the set step.
        UparkApi.login(phone, mNewPwd, mHandlerT);
    }

    protected void handleLoginSuccess(final User user) {
        // Sets RESULT_OK with an empty intent on the host activity and starts MainActivity; the
        // host activity is not finished here.
        hideWaitDialog();
        Intent data = new Intent();
        getActivity().setResult(Activity.RESULT_OK, data);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    private int easemobLoginRetries;

    protected void handleEasemobLogin(final User user) {
        // Logs in to the chat service with the user's phone as the username. On success it loads
        // groups and conversations, pushes the trimmed AppContext.currentUserNick as the nickname
        // and fetches the profile. Callbacks act only while the fragment is still added.
        if (hideWaiting()) {
            showWaitDialog(R.string.progress_login);
        }

        // 登录环信
        final String currentUsername = user.getPhone();
        final String currentPassword = "EASEMOB_PASSWORD_PLACEHOLDER";
        Log.d(TAG,"EMClient.getInstance().login currentUsername "+currentUsername);
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                if(isAdded()) {
                    Log.d(TAG, "login: onSuccess");
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新环信昵称
                    boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                            AppContext.currentUserNick.trim());
                    // A failed nickname update is only logged; the profile fetch still runs.
                    if (!updatenick) {
                        Log.e("LoginActivity", "update current user nick fail");
                    }
                        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                if(isAdded()) {
                    Log.d(TAG, "login: onError: " + code);
                    // Error handling hops to the UI thread before touching the dialog.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            hideWaitDialog();
                            // Calls itself again with the same user, at most three times.
                            if (easemobLoginRetries++ < 3) {
                                handleEasemobLogin(user);
                            }
                        }
                    });
                }
            }
        });
    }
}
