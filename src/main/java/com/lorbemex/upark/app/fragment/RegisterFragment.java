package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;

public class RegisterFragment extends BaseRequestFragment<String> {

    @InjectView(R.id.register_btn)
    Button mCommitBtn;
    @InjectView(R.id.register_edt_username)
    EditText mEditPhone;
    protected String mPhone;

    /**
     * Enables the submit button only while the phone box has text.
     */
    private final TextWatcher mPhoneWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCommitBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    @OnClick(R.id.register_btn)
    public void onClick(View v) {
        // Validation and the confirm dialog happen before the base click handling.
        switch (v.getId()) {
            case R.id.register_btn: // 提交手机号
                if (prepareSendRequest())
                    showConfirmDialog();
                break;

            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void executeOnLoadDataError() {
    	// When a response bean exists, its message is shown; otherwise the base class shows the
    	// error.
    	if(dataBean != null)
    		AppContext.showToast(dataBean == null ? getString(R.string.get_data_error) : dataBean.getMsg());
    	else
    		super.executeOnLoadDataError();
    }
    
    /**
     * Asks the user to confirm the number; only the positive button starts the request.
     */
    private void showConfirmDialog() {
        DialogHelper.getPosiNegaDialog(getContext(),
                R.drawable.cancel, "确认手机号码",
                "我们将发送验证码短信到这个号码：\n"+mPhone,
                Gravity.CENTER, "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	sendRequestData();
                    }
                }).show();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEditPhone.addTextChangedListener(mPhoneWatcher);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }
    
    @Override
    protected int getErrorMsg() {
        return R.string.register_failed;
    }
    
    @Override
    protected boolean prepareSendRequest() {
        boolean res = false;
        // Network is checked first, so with no connection the phone text is never looked at.
        if (!TDevice.hasInternet())
            AppContext.showToastShort(R.string.tip_no_internet);
        else {
            String s = mEditPhone.getText().toString();
            if (StringUtils.isEmpty(s)) { // 检查手机号是否输入空
                AppContext.showToastShort(R.string.tip_please_input_phone);
                mEditPhone.requestFocus();
            } else if (s.length() < 11 || !s.startsWith("1")) {
                AppContext.showToastShort(R.string.tip_please_input_correct_phone);
                mEditPhone.requestFocus();
            } else {
                // Stored for the confirm dialog text and the code request; set only after the
                // checks pass.
                mPhone = s;
                res = super.prepareSendRequest();
            }
        }
        return res;
    }
    
    @Override
    protected BaseBean<String> parseData(byte[] result) {
        return GsonUtils.toBean(result, new TypeToken<BaseBean<String>>(){});
    }
    
    @Override
    protected void executeOnLoadDataSuccess(String data) {
    	Bundle bundle = new Bundle();
    	// Passes the box's current text as userName to the validation-code page.
    	bundle.putString("userName", mEditPhone.getText().toString());
        UIHelper.showSimpleBack(getContext(), SimpleBackPage.VALIDATE_CODE, bundle);
    }
    
    @Override
    protected void sendRequestData(){
    	// Checks the input again when the dialog is confirmed, so mPhone matches the box. The wait
    	// dialog is shown only when the request is actually sent.
    	if (prepareSendRequest()) {
    		showWaitDialog();
    		UparkApi.sendValidatorCode(mPhone, 1, mHandler);
    	}
    }
}
