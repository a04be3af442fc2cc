/*
 * Lets the user request an invoice against a server-supplied maximum amount. On data init it calls
 * ticketMax with type 1 through mHandler, parses the reply as a map and shows its "max" entry.
 * Tapping commit runs prepareSendRequestT, which checks the form fields one at a time, stops at
 * the first failure with a toast and focus, and copies valid values into fields. invoiceCreate
 * with type 2 then sends those fields through mHandlerT behind a wait dialog, and on success the
 * activity closes. The plain methods serve the maximum-amount load, and the T-suffixed ones serve
 * the submit.
 */
package com.lorbemex.upark.app.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.SimpleTextWatcher;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The first type argument is the payload of the maximum-amount load, and the second is the payload
 * of the submit, which the code does not read.
 */
public class CreateInviceFragment extends
		BaseRequestTFragment<HashMap<String, Object>, Object> implements
		CompoundButton.OnCheckedChangeListener {

	@InjectView(R.id.create_invoice_tv_max)
	TextView mTvMax;
	@InjectView(R.id.create_invoice_tv_total)
	TextView mTvTotal;
	@InjectView(R.id.create_invoice_edt_money)
	EditText mEditMoney;
	@InjectView(R.id.create_invoice_edt_conmany)
	EditText mEditCompany;
	@InjectView(R.id.create_invoice_edt_content)
	EditText mEditContent;
	@InjectView(R.id.create_invoice_edt_user)
	EditText mEditUser;
	@InjectView(R.id.create_invoice_edt_phone)
	EditText mEditPhone;
	@InjectView(R.id.create_invoice_edt_address)
	EditText mEditAddr;
	@InjectView(R.id.create_invoice_btn_commit)
	Button mBtnCommit;

	private double mMoney;// 开票金额
	private String mTitle;// 开票公司
	private String mContent;// 开票内容
	/**
	 * This stays 0.0 until the maximum load succeeds with a "max" key, so until then every
	 * positive amount fails the check against it.
	 */
	private double mMaxMoney;// 最大开票金额
	private String mFromName;// 发票接收人
	private String mFromPhone;// 发票接收手机
	private String mFromAddr;// 发票接收地址

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_create_invoice;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// The total label shows the raw typed text, not a formatted amount: typing "12.5" shows
		// "￥12.5".
		mEditMoney.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				mTvTotal.setText("￥" + s);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// Focus goes to the amount field first, and the maximum is fetched at the same time so
		// validation has a limit to compare against.
		mEditMoney.requestFocus();
		sendRequestData();
	}

	@OnClick(R.id.create_invoice_btn_commit)
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Validation and sending both happen inside sendRequestDataT, so a failed check sends
		// nothing.
		sendRequestDataT();
	}

	@Override
	protected int getErrorMsg() {
		return R.string.tip_create_invoice_max_money_failed;
	}

	@Override
	protected void executeOnLoadDataError() {

	}

	@Override
	protected BaseBean<HashMap<String, Object>> parseData(byte[] t) {
		return GsonUtils.toBean(t,
				new TypeToken<BaseBean<HashMap<String, Object>>>() {
				});
	}

	@Override
	protected void executeOnLoadDataSuccess(HashMap<String, Object> data) {
		// If the key is absent, mMaxMoney and the label keep their previous values.
		if (data.containsKey("max")) {
			mMaxMoney = (Double) data.get("max");
			mTvMax.setText("￥" + StringUtils.toMoney(mMaxMoney));
		}
	}

	@Override
	protected boolean prepareSendRequestT() {
		// This stays false unless every check below passes and the base class also agrees.
		boolean result = false;
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
		} else {
			String str_money = mEditMoney.getText().toString();
			if (StringUtils.isEmpty(str_money)) {
				AppContext.showToastShort(R.string.tip_create_invoice_money);
				mEditMoney.requestFocus();
			} else {
				// Text that is not a number, such as "." alone, counts as 0.
				mMoney = StringUtils.toDouble(str_money);
				// This catches zero and negative input as well as text that parses as 0.
				if (mMoney <= 0) {
					AppContext
							.showToastShort(R.string.tip_create_invoice_money_zero);
				} else if (mMoney > mMaxMoney) {
					AppContext
							.showToastShort(R.string.tip_create_invoice_money_max);
				} else {
					String str_company = mEditCompany.getText().toString();
					if (StringUtils.isEmpty(str_company)) {
						AppContext
								.showToastShort(R.string.tip_create_invoice_company);
						mEditCompany.requestFocus();
					} else {
						mTitle = str_company;
						String str_content = mEditContent.getText().toString();
						if (StringUtils.isEmpty(str_content)) {
							AppContext
									.showToastShort(R.string.tip_create_invoice_content);
							mEditContent.requestFocus();
						} else {
							mContent = str_content;
							String str_user = mEditUser.getText().toString();
							
							if (StringUtils.isEmpty(str_user)) {
								AppContext
										.showToastShort(R.string.tip_create_invoice_user);
								mEditUser.requestFocus();
							} else {
								// The whole name must be 2 to 8 characters of one kind only: all
								// CJK ideographs, all Latin letters or all digits. For example,
								// "ab" passes and "ab张" fails because it mixes kinds.
								String regexChinese = "^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,8})|([0-9]{2,8}))$";
								Pattern pattern = Pattern.compile(regexChinese);
								Matcher matcherChinese = pattern.matcher(str_user);
								if (!matcherChinese.matches()) {
									AppContext.showToastShort("请输入正确收件人姓名");
									mEditUser.requestFocus();
								} else {
									mFromName = str_user;
									String str_phone = mEditPhone.getText()
											.toString();
									if (StringUtils.isEmpty(str_phone)) {
										AppContext
												.showToastShort(R.string.tip_create_invoice_phone);
										mEditPhone.requestFocus();
									} else {
										
										// The phone must be exactly 11 characters and start with
										// "1": "13800000000" passes, while "1380000000" (10
										// characters) fails.
										if (!str_phone.startsWith("1")||str_phone.length()!=11) {
											AppContext
													.showToastShort(R.string.tip_create_invoice_right_phone);
											mEditPhone.requestFocus();
										}else{
											mFromPhone = str_phone;
											String str_addr = mEditAddr.getText()
													.toString();
											if (StringUtils.isEmpty(str_addr)) {
												AppContext.showToastShort(R.string.tip_create_invoice_address);
												mEditAddr.requestFocus();
											} else {
												mFromAddr = str_addr;
												// The base class's own checks decide the final
												// result once every field is valid.
												result = super.prepareSendRequestT();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	protected void sendRequestData() {
		// The base check on the plain channel gates the maximum-amount request, which posts to
		// mHandler so the reply reaches parseData and executeOnLoadDataSuccess.
		if (prepareSendRequest()) {
			UparkApi.ticketMax(AppContext.getInstance().getLoginUid(), 1,
					mHandler);
		}
	}

	@Override
	protected int getErrorMsgT() {
		return R.string.tip_create_invoice_commit_failed;
	}

	@Override
	protected BaseBean<Object> parseDataT(byte[] t) {
		return GsonUtils.toBean(t, new TypeToken<BaseBean<Object>>() {
		});
	}

	@Override
	protected void executeOnLoadDataSuccessT(Object data) {
		AppContext.showToast(R.string.tip_create_invoice_commit_success);
		// Closing the host activity removes the form after a successful submit.
		getActivity().finish();
	}

	@Override
	protected void sendRequestDataT() {
		if (prepareSendRequestT()) {
			// The wait dialog is shown only after validation passes, so failed checks show just
			// the toast.
			showWaitDialog(R.string.progress_coupon);
			UparkApi.invoiceCreate(AppContext.getInstance().getLoginUid(), 2,
					mMoney, mTitle, mContent, mFromName, mFromPhone, mFromAddr,
					mHandlerT);
		}
	}

	@OnCheckedChanged({ R.id.create_invoice_rbt_office,
			R.id.create_invoice_rbt_parking })
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the uncheck event fired by the other button is
		// ignored.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.create_invoice_rbt_office:
			case R.id.create_invoice_rbt_parking:
				// Each radio button's label is copied into the content field, which the user can
				// still edit before submitting.
				mEditContent.setText(buttonView.getText().toString());
				break;
			}
		}
	}
}
