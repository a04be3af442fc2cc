/*
 * Shows the park-card balance and opens the recharge or cash-out page. The balance is requested
 * through userSidebar on every onResume and shown with a currency sign, so it is reloaded whenever
 * the fragment comes back into view, such as after returning from either page.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.UserSlider;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.UIHelper;

public class ParkCardFragment extends BaseRequestFragment<UserSlider> {


    @InjectView(R.id.park_card_tv_money)
    TextView park_card_tv_money;

    @Override
    protected void sendRequestData() {
        if (super.prepareSendRequest()) {
            showWaitDialog();
            UparkApi.userSidebar(AppContext.getInstance().getLoginUid(), mHandler);
        }
    }

    @Override
    public void initData() {
        // Only the base setup runs here. The balance request is left to onResume, which also runs
        // on the first display.
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a balance changed on the recharge or cash page shows up on
        // return.
        sendRequestData();
    }

    @Override
    protected BaseBean<UserSlider> parseData(byte[] bytes) {
        return GsonUtils.toBean(bytes, new TypeToken<BaseBean<UserSlider>>() {
        });

    }

    @Override
    protected void executeOnLoadDataSuccess(UserSlider data) {
        // The currency sign goes in front of StringUtils.toMoney's formatted amount.
        park_card_tv_money.setText("￥" + StringUtils.toMoney(data.getMoney()));
    }

    @Override
    protected void executeOnLoadDataError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_park_card;
    }

    @OnClick({R.id.park_card_btn_recharge, R.id.park_card_btn_cash})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_card_btn_recharge:
                // Both buttons open their page through UIHelper.showSimpleBack with no extra
                // arguments. The cash page loads its own balance again.
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.PARK_CARD_RECHARGE);
                break;
            case R.id.park_card_btn_cash:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.PARK_CARD_CASH);
                break;
        }
        super.onClick(v);
    }

}
