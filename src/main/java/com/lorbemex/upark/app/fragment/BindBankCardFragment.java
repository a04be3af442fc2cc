/*
 * Collects a bank name, card number, opening bank, holder name and ID number, and submits them to
 * bind a card for the logged-in user. The bank name comes from a separate selection page through
 * onActivityResult. The save button calls sendRequestData, which uses prepareSendRequest to
 * validate the inputs in order and copy them into fields before calling UparkApi.blankCashBlank.
 * On success the host activity returns RESULT_OK and finishes.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.Bank;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;

/**
 * <p/> 绑定银行卡
 */
public class BindBankCardFragment extends BaseRequestFragment<Object> {

    @InjectView(R.id.bind_bankcard_tv_bankname)
    TextView mTvBankName;
    
    @InjectView(R.id.bind_bankcard_edt_banknum)
    EditText mEdtBankNum;
    
    @InjectView(R.id.bind_bankcard_edt_open_bankcard)
    EditText mEdtBankOpen;
    
    @InjectView(R.id.bind_bankcard_edt_uname)
    EditText mEdtBankUname;
    
    @InjectView(R.id.bind_bankcard_edt_idcard)
    EditText mEdtBankIdno;
    
    /**
     * A snapshot of the form taken by prepareSendRequest; sendRequestData sends these fields, not
     * the live widget text.
     */
    private String blankName;
    private String carNo;
    private String blank;
    private String name;
    private String idNo;
    
    public final static int REQUEST_BINDBANK = 101;
    
    /**
     * The last bank returned by the selection page; only its name is used, shown in mTvBankName.
     */
    private Bank mBank;
    
    @Override
    protected BaseBean<Object> parseData(byte[] data) {
    	// Object is the payload type because executeOnLoadDataSuccess ignores the returned value.
    	return GsonUtils.toBean(data, new TypeToken<BaseBean<Object>>() {});
    }

    @Override
    protected void executeOnLoadDataSuccess(Object data) {
    	AppContext.showToast(R.string.bind_bankcard_success);
    	// Returns the activity's own launch intent as result data, so the caller gets RESULT_OK
    	// with no new extras.
    	Intent intent = getActivity().getIntent();
        getActivity().setResult(Activity.RESULT_OK, intent);
    	getActivity().finish(); // 关闭界面
    }

    @Override
    protected int getErrorMsg() {
    	return R.string.bind_bankcard_failed;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_bancard;
    }
    
    @Override
    protected boolean prepareSendRequest(){
		// Inputs are checked top to bottom. The first empty one shows its own tip and stops the
		// check, and the inputs after it are not read. For example, if both the card number and
		// the name are empty, only the card-number tip appears.
		String blankName = mTvBankName.getText().toString();
		if(StringUtils.isEmpty(blankName)) {
			AppContext.showToast(R.string.tip_bankcard_no_blackname);
			return false;
		}
		
		this.blankName = blankName;
		
		String carNo = mEdtBankNum.getText().toString();
		if(StringUtils.isEmpty(carNo)) {
			AppContext.showToast(R.string.tip_bankcard_no_carno);
			mEdtBankNum.requestFocus();
			return false;
		} 
		
		this.carNo = carNo;
		
		String blank = mEdtBankOpen.getText().toString();
		if(StringUtils.isEmpty(blank)) {
			AppContext.showToast(R.string.tip_bankcard_no_bankopen);
			mEdtBankOpen.requestFocus();
			return false;
		}
		
		this.blank = blank;
			
		String name = mEdtBankUname.getText().toString();
		if(StringUtils.isEmpty(name)) {
			AppContext.showToast(R.string.tip_bankcard_no_uname);
			mEdtBankUname.requestFocus();
			return false;
		}
			
		this.name = name;
		
		String idNo = mEdtBankIdno.getText().toString();
		if(StringUtils.isEmpty(idNo)) {
			AppContext.showToast(R.string.tip_bankcard_no_idno);
			mEdtBankIdno.requestFocus();
			return false;
		}
			
		this.idNo = idNo;
		// All five inputs are present at this point; the base class check decides the final
		// result.
		return super.prepareSendRequest(); 	
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
        	showWaitDialog();
        	// Argument order follows the field order: bank name, card number, opening bank, holder
        	// name, ID number.
        	UparkApi.blankCashBlank(AppContext.getInstance().getLoginUid(), blankName, carNo,
	                blank, name, idNo, mHandler);

        }
    }

    @OnClick({R.id.bind_bankcard_iv_more, R.id.bind_bankcard_btn_save})
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bind_bankcard_iv_more:
			Intent intent = new Intent(getContext(), SimpleBackActivity.class);
			intent.putExtra("BUNDLE_KEY_PAGE",
					SimpleBackPage.SELECT_BANK_NAME.getValue());
			// The chosen bank comes back in onActivityResult under the same request code.
			startActivityForResult(intent, SelectBankNameFragment.REQUEST_BANK);
			break;
		case R.id.bind_bankcard_btn_save:
			sendRequestData();
			break;
		}	 
		// The base handler runs after the switch, for both ids.
		super.onClick(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Data can be null even with RESULT_OK, so it is checked before the extra is read.
		if (requestCode == SelectBankNameFragment.REQUEST_BANK && data != null) {
			mBank = (Bank) data.getSerializableExtra(SelectBankNameFragment.BANK);
			if (mBank != null) {
				mTvBankName.setText(StringUtils.toString(mBank.getName()));
			}
		}
	}
}
