/*
 * Withdraws money from the user's park-card balance to a chosen bank card. initData loads the
 * balance through userSidebar on the base mHandler and shows it. The user picks a card on the
 * SELECT_BANK page (request code 100) and enters an amount. Submitting runs prepareSendRequestT,
 * which checks for a card, a non-empty amount of at least 0.01 and no more than the balance, then
 * calls blankCashCash on mHandlerT. On success, the fragment shows a toast and closes the host
 * activity.
 */
package com.lorbemex.upark.app.fragment;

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
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.Bank;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.UserSlider;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;

public class ParkCardCashFragment extends BaseRequestTFragment<UserSlider, Object> {

    /**
     * Null until the balance request succeeds. While it is null, the upper bound check on the
     * amount is skipped.
     */
    private UserSlider uSlider;
    @InjectView(R.id.park_card_cash_tv_money_sup)
    TextView mTvSurplus;
    @InjectView(R.id.park_card_cash_tv_bankname)
    TextView mTvBankName;
    @InjectView(R.id.park_card_cash_tv_banknum)
    TextView mTvBanknum;
    @InjectView(R.id.park_card_cash_edt_money)
    EditText mEdtMoney;
    private Bank mBank;
    /**
     * Stays 0 until a card comes back from the bank picker, and 0 is what prepareSendRequestT
     * treats as no card chosen.
     */
    private long bankId;
    /**
     * Set only after validation passes, right before the withdrawal is sent.
     */
    private double money;

    @Override
    public void initData() {
        super.initData();
        sendRequestData();
    }

    @Override
    protected void sendRequestData() {
        if (super.prepareSendRequest()) {
            showWaitDialog();
            UparkApi.userSidebar(AppContext.getInstance().getLoginUid(), mHandler);
        }
    }

    @Override
    protected BaseBean<UserSlider> parseData(byte[] bytes) {
        return GsonUtils.toBean(bytes, new TypeToken<BaseBean<UserSlider>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(UserSlider data) {
        uSlider = data;
        // Stored as well as displayed, because prepareSendRequestT and the "all" button read the
        // balance from uSlider.
        mTvSurplus.setText(StringUtils.toMoney(uSlider.getMoney()));
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] bytes) {
        return GsonUtils.toBean(bytes, new TypeToken<BaseBean<Object>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        AppContext.showToast(R.string.park_card_cash_money_success);
        // A successful withdrawal closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected int getErrorMsgT() {
        return R.string.park_card_cash_money_failed;
    }

    @Override
    protected boolean prepareSendRequestT() {
        // The checks run in order and the first failing one shows its toast and returns false. For
        // example, with a card set and a balance of 50, input "60" fails the balance check and
        // input "0.001" fails the 0.01 minimum.
        if (bankId == 0) {
            AppContext.showToast(R.string.park_card_cash_tip_no_card);
        } else if (StringUtils.isEmpty(mEdtMoney.getText().toString())) {
            AppContext.showToast(R.string.park_card_cash_tip_no_money);
            mEdtMoney.requestFocus();
        } else {
            double mMoney = StringUtils.toDouble(mEdtMoney.getText().toString());
            if (mMoney < 0.01) {
                AppContext.showToast("最小金额不能小于0.01");
            } else if (uSlider != null && mMoney > uSlider.getMoney()) {
                AppContext.showToast("您所输入的金额不能大于最大可提现金额" + uSlider.getMoney());
                mEdtMoney.requestFocus();
            }else{
                money = mMoney;
                // The value is stored in money before the base gate runs, so money may be set even
                // if super.prepareSendRequestT() then returns false.
                return super.prepareSendRequestT();
            }
        }
        return false;
    }

    @Override
    protected void sendRequestDataT() {
        if (prepareSendRequestT()) {
            showWaitDialog();
            UparkApi.blankCashCash(bankId, money, mHandlerT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_park_card_cash;
    }

    @OnClick({R.id.park_card_cash_iv_more, R.id.park_card_cash_btn_submit,R.id.park_card_cash_tv_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_card_cash_iv_more:
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE",
                        SimpleBackPage.SELECT_BANK.getValue());
                // Request code 100 must match the check in onActivityResult, or the chosen card is
                // ignored.
                startActivityForResult(intent, 100);
                break;
            case R.id.park_card_cash_btn_submit:
                sendRequestDataT();
                break;
            case R.id.park_card_cash_tv_all:
                if(uSlider == null){
                    AppContext.showToast("暂未得到余额,正在重新获取余额中");
                    sendRequestData();
                    // Returns before super.onClick, so the base handler does not see this click
                    // while the balance is being fetched again.
                    return;
                }
                // Fills in the whole balance and submits at once, so this button withdraws
                // everything in one tap.
                mEdtMoney.setText(StringUtils.toString(uSlider.getMoney()));
                sendRequestDataT();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (data != null) {
                mBank = (Bank) data
                        .getSerializableExtra(SelectBankNameFragment.BANK);
                if (mBank != null) {
                    mTvBankName.setText(StringUtils.toString(mBank.getBlankName()));
                    // Shows only the last four characters of the card number. For example,
                    // "6222001234" is shown as "1234".
                    mTvBanknum.setText(StringUtils.toString(mBank.getCarNo().substring(mBank.getCarNo().length() - 4)));
                    bankId = mBank.getId();
                }
            }
        }
    }
}
