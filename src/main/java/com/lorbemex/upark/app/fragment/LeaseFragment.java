/*
 * Lets the user rent a parking space by choosing a park, one or two station types and a duration,
 * then submitting. The class uses the two request channels of BaseRequestTFragment. The plain one
 * (sendRequestData, parseData, executeOnLoadDataSuccess) loads the price list for the chosen park
 * into prices. The T one (sendRequestDataT, prepareSendRequestT, parseDataT,
 * executeOnLoadDataSuccessT) creates the rent order and closes the activity. A park returned by
 * onActivityResult starts the price fetch. A checked radio sets index, type and end_time, and the
 * commit button validates this state before sending.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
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
import com.lorbemex.upark.app.bean.ParkPrice;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 租赁车位
 */

public class LeaseFragment extends BaseRequestTFragment<List<ParkPrice>, Object> implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.lease_tv_money)
    TextView mTvMoney;
    @InjectView(R.id.lease_tv_park_name)
    TextView mTvParkName;
    @InjectView(R.id.lease_tv_date)
    TextView mTvDate;
    @InjectView(R.id.lease_cb_imea)
    Button mCbImea;
    @InjectView(R.id.lease_cb_under)
    Button mCbUnder;
    @InjectView(R.id.lease_cb_up)
    Button mCbUp;

    @InjectView(R.id.lease_rd_month)
    RadioButton mRdMonth;
    @InjectView(R.id.lease_rd_quarter)
    RadioButton mRdQuarter;
    @InjectView(R.id.lease_rd_year)
    RadioButton mRdYear;

    /**
     * mPark is null until the park search returns a park. Both request paths refuse to run while
     * it is null.
     */
    private ParkSpace mPark;
    /**
     * prices is read by duration position (0 month, 1 quarter, 2 year). It is null after an empty
     * or missing response, which blocks submission.
     */
    private List<ParkPrice> prices;
    /**
     * index starts at 0 and is set only in onCheckedChanged.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease;
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] data) {
        // The order response is parsed with an Object payload, because success needs only the fact
        // that it succeeded.
        return GsonUtils.toBean(data, new TypeToken<BaseBean<Object>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        AppContext.showToastShort("订单提交成功");
        // After the order succeeds, the hosting activity is closed.
        getActivity().finish();
    }

    @Override
    protected void sendRequestDataT() {
        if (prepareSendRequestT()) {
            showWaitDialog();
            // The values type, station and end_time are filled by onCheckedChanged and
            // prepareSendRequestT before this call can run.
            UparkApi.rentCreate(AppContext.getInstance().getLoginUid(), mPark.getId(), type, station, end_time, mHandlerT);
        }
    }

    @Override
    protected void sendRequestData() {
        // The park check runs before any wait dialog or request.
        if (mPark == null) {
            AppContext.showToastShort(R.string.tip_join_parkname_required);
            return;
        }
        if (prepareSendRequest()) {
            showWaitDialog();
            UparkApi.rentPrice(mPark.getId(), mHandler);
        }
        // The super call runs whether or not the price request was sent.
        super.sendRequestData();
    }

    /**
     * type is the integer tag of the checked duration radio. The value 0 means no duration has
     * been picked, and prepareSendRequestT refuses it.
     */
    private int type;
    /**
     * end_time is in epoch milliseconds: the current time plus the chosen duration, computed in
     * resetTime.
     */
    private long end_time;
    /**
     * station holds the comma-joined tags of the selected station-type buttons, rebuilt on every
     * submit.
     */
    private String station;

    @Override
    protected boolean prepareSendRequestT() {
        if (mPark == null) {
            AppContext.showToastShort(R.string.tip_join_parkname_required);
            return false;
        }
        if (prices == null||prices.size()==0) {
            AppContext.showToastShort("价格有误");
            return false;
        }
        if (cList == null||cList.size()==0) {
            AppContext.showToastShort("请选择车位类型");
            return false;
        }
        // Join the tags of the selected station types with commas
        station = "";
        for (View v : cList) {
            station+=(String) v.getTag()+",";
        }
        // cList is non-empty here, so one trailing comma always exists to drop. For example, tags
        // "1" and "3" give "1,3," and then "1,3".
        station = station.substring(0,station.length()-1);
        if (type == 0) {
            AppContext.showToastShort("请选择租赁时长");
            return false;
        }
        return super.prepareSendRequestT();
    }

    @Override
    protected BaseBean<List<ParkPrice>> parseData(byte[] data) {
        return GsonUtils.toBean(data, new TypeToken<BaseBean<List<ParkPrice>>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(List<ParkPrice> data) {
        // A null or empty list clears prices and shows zero, so a later submit stops at the price
        // check.
        if (data == null || data.size() <= 0) {
            prices = null;
            mTvMoney.setText("￥0");
        } else {
            prices = data;
            // index holds the last chosen duration (0 month, 1 quarter, 2 year). It starts at 0,
            // so this shows the monthly price until a duration is picked. A list without a price
            // for index shows zero.
            mTvMoney.setText(prices.size() > index ? "￥" + StringUtils.toString(Double.valueOf(prices.get(index).getMoney())) : "￥0");
        }
    }

    @Override
    @OnClick({R.id.lease_tv_park_name, R.id.lease_cb_up, R.id.lease_cb_under, R.id.lease_cb_imea, R.id.lease_btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the park search page inside SimpleBackActivity with request code 1, which
            // onActivityResult matches to read the chosen park.
            case R.id.lease_tv_park_name:
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ParkSpaceListSearchFragment.KEY_INIT, true);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PARK_SEARCH.getValue());
                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.lease_cb_imea:
            case R.id.lease_cb_under:
            case R.id.lease_cb_up:
                // resetCheck receives the clicked button itself, so the button's selected state
                // and its tag travel with it into cList.
                resetCheck(v);
                break;
            case R.id.lease_btn_commit:
                sendRequestDataT();
                break;
        }
        super.onClick(v);
    }

    /**
     * cList holds the selected station-type buttons in the order they were picked, at most two.
     * Its tags become station on submit.
     */
    List<View> cList = new ArrayList<>();

    /**
     * resetCheck toggles v. If v is already in cList (matched by id), v is deselected and removed.
     * Otherwise v is added and selected only when fewer than two are held. For example, with imea
     * and under selected, tapping up does nothing, while tapping under removes it.
     */
    private void resetCheck(View v) {
        for (Iterator<View> itrs = cList.iterator(); itrs.hasNext(); ) {
            if (itrs.next().getId() == v.getId()) {
                v.setSelected(false);
                itrs.remove();
                // The return stops the add step below from putting back the button that was just
                // removed.
                return;
            }
        }
        if (cList.size() < 2) {
            v.setSelected(true);
            cList.add(v);
        }
    }

    /**
     * resetTime computes the end time as now plus val units of field; for example, (MONTH, 3)
     * gives three months from this moment. It shows that date, then the price at index. The price
     * shows only when all three duration prices are loaded; otherwise it shows zero.
     */
    private void resetTime(int field, int val, int index) {
        Calendar c = Calendar.getInstance();
        c.add(field, val);
        end_time = c.getTimeInMillis();
        mTvDate.setText(StringUtils.getDataTime("yyyy-MM-dd HH:mm", c.getTime()));
        if (prices == null||prices.size()<3) {
            mTvMoney.setText("￥0");
            return;
        }
        mTvMoney.setText("￥" + StringUtils.toString(Double.valueOf(prices.get(index).getMoney())));
    }


    /**
     * Each checked duration sets index, parses its String tag into type and recomputes the end
     * date and price. Unchecked calls fall through without effect. A tag that is not a numeric
     * string makes Integer.valueOf throw.
     */
    @Override
    @OnCheckedChanged({R.id.lease_rd_month, R.id.lease_rd_quarter, R.id.lease_rd_year})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.lease_rd_month:
                if (isChecked) {
                    index = 0;
                    type = Integer.valueOf((String) buttonView.getTag());
                    resetTime(Calendar.MONTH, 1, index);
                }
                break;
            case R.id.lease_rd_quarter:
                if (isChecked) {
                    index = 1;
                    type = Integer.valueOf((String) buttonView.getTag());
                    resetTime(Calendar.MONTH, 3, index);
                }
                break;
            case R.id.lease_rd_year:
                if (isChecked) {
                    index = 2;
                    type = Integer.valueOf((String) buttonView.getTag());
                    resetTime(Calendar.YEAR, 1, index);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying extras is handled. Request code 1 matches the park
        // search started in onClick.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null) {
            switch (requestCode) {
                case 1:
                    // The chosen park arrives as a Serializable extra under "key".
                    mPark = (ParkSpace) data.getExtras().getSerializable("key");
                    if (mPark != null) {
                        mTvParkName.setText(StringUtils.toString(mPark.getName()));
                        // Reloads prices for the new park. The price shown afterwards uses the
                        // current index.
                        sendRequestData();
                    }
                    break;
            }
        }
    }
}
