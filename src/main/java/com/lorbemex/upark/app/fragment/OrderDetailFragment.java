/*
 * Shows one parking order passed under the "data" argument and lets the user pay for it or open
 * its lock. initData fills the labels from the Order, picking the status text, the elapsed time
 * and a time range from whichever dates are present. Paying takes two steps. The button calls
 * merchantDiscountCurOrder, and an OK reply makes mHandlerGetDiscount show the pay dialog.
 * sendRequestDataPay then sends payInfo, with the given pay id and discount id, to mHandlerPay.
 * For unpaid orders the options menu also opens OperatorLockFragment for the order's space.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Order;
import com.lorbemex.upark.app.bean.ParkReserveInfo;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class OrderDetailFragment extends BasePayFragment {

    @InjectView(R.id.order_detail_tv_status)
    TextView orderDetailTvStatus;
    @InjectView(R.id.order_detail_tv_intime)
    TextView orderDetailTvIntime;
    @InjectView(R.id.order_detail_tv_time)
    TextView orderDetailTvTime;
    @InjectView(R.id.order_detail_tv_address)
    TextView orderDetailTvAddress;
    @InjectView(R.id.order_detail_tv_carno)
    TextView orderDetailTvCarno;
    @InjectView(R.id.order_detail_tv_uname)
    TextView orderDetailTvUname;
    @InjectView(R.id.order_detail_tv_money_actuly)
    TextView orderDetailTvMoneyActuly;
    @InjectView(R.id.order_detail_tv_money_should)
    TextView orderDetailTvMoneyShould;
    @InjectView(R.id.order_detail_btn)
    Button orderDetailBtn;
    @InjectView(R.id.order_detail_tv_type)
    TextView orderDetailTvType;

    /**
     * Read from the arguments in initData. It is null when missing, and every use checks it except
     * onOptionsItemSelected.
     */
    private Order order;


    /**
     * Receives the discount query started by onClick. The parsed ParkSpace payload is not used;
     * only whether the reply is OK matters.
     */
    protected final AsyncHttpResponseHandler mHandlerGetDiscount = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                // The reply may arrive after the fragment is detached, and then all UI work is
                // skipped.
                if (isAdded()) {
                    BaseBean<ParkSpace> bean = GsonUtils.toBean(responseBody,
                            new TypeToken<BaseBean<ParkSpace>>() {
                            });
                    if (bean != null && bean.OK()) {
                        hideWaitDialog();
                        // The dialog gets the order's full money and its gname.
                        showPayDialog(order.getMoney() ,order.getGname());
                    } else {
                        hideWaitDialog();
                        AppContext.showToast(bean.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or UI exception is handled like a network failure, so the wait dialog
                // still closes and the error toast still shows.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            if (isAdded()) {
                hideWaitDialog();
                AppContext.showToast("获取订单状态失败");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @OnClick(R.id.order_detail_btn)
    public void onClick() {
        // Only unpaid orders (status 1) with a positive amount start the discount query. For
        // example, a status 3 order or an order with money 0 does nothing on click.
        if (order != null && order.getStatus() == 1 && order.getMoney()>0) {
            showWaitDialog();
            UparkApi.merchantDiscountCurOrder(order.getId(), mHandlerGetDiscount);
        }
    }
    @Override
    protected void sendRequestDataPay(int payId,long discountId) {
        if (order != null) {
            showWaitDialog();
            // The payment method comes from payId and the discount from discountId, both given by
            // the caller; the order supplies its money, its in id and its own id.
            UparkApi.payInfo(1, order.getMoney(), 3, payId, AppContext
                            .getInstance().getLoginUid(), order.getInId(),
                    null, order.getId(), discountId, mHandlerPay);
        }
    }
    @Override
    public void initData() {
        super.initData();
        // This throws if the fragment was created without arguments, because getArguments is not
        // checked for null.
        order = (Order) getArguments().getSerializable("data");
        if (order != null) {
            int status = order.getStatus();
            // Status 1 and status 3 have their own text and button label; any other value, such as
            // 2, shows the cancelled text.
            orderDetailTvStatus.setText(status == 1 ? "待支付"
                    : status == 3 ? "付款成功" : "已取消");
            orderDetailBtn.setText(status == 1 ? "去付款"
                    : status == 3 ? "去评价" : "已取消");
            orderDetailTvCarno.setText(StringUtils.toString(order.getCar_no()));
            orderDetailTvMoneyActuly.setText("￥"
                    + StringUtils.toMoney(order.getMoney()));
            orderDetailTvMoneyShould.setText("￥"
                    + StringUtils.toMoney(order.getMoney()));
            // Assumes count_time has an hours:minutes form, so "2:15" gives 2 hours and 15
            // minutes. A value without ":" throws ArrayIndexOutOfBoundsException.
            String time ="已停"+StringUtils.toString(order.getCount_time().split(":")[0])+"小时"
                    +StringUtils.toString(order.getCount_time().split(":")[1]+"分钟");
            // The text and the blue color resource are passed to StringUtils.toSbs to build the
            // styled text.
            orderDetailTvTime.setText(StringUtils.toSbs(time,getContext().getResources().getColor(R.color.blue)));
            orderDetailTvUname.setText(StringUtils.toString(order.getUname()));
            orderDetailTvAddress.setText(StringUtils.toString((order.getGname())));

            orderDetailTvType.setText(StringUtils.toString(Integer.valueOf(order.getType())));
            // The end of the range is taken from out_date, then udate, then in_date itself; when
            // in_date is empty, cdate is used for both ends. substring(11) drops the first 11
            // characters, so a value shaped yyyy-MM-dd HH:mm:ss keeps only its time as the end.
            if (!StringUtils.isEmpty(order.getIn_date())&&!StringUtils.isEmpty(order.getOut_date())) {
                orderDetailTvIntime.setText(StringUtils.toString(order.getIn_date()) + "至" + StringUtils.toString((order.getOut_date()).substring(11)));
            }else if(!StringUtils.isEmpty(order.getIn_date())&&!StringUtils.isEmpty(order.getUdate())){
                orderDetailTvIntime.setText(StringUtils.toString(order.getIn_date()) + "至" + StringUtils.toString((order.getUdate()).substring(11)));
            }else if(!StringUtils.isEmpty(order.getIn_date())){
                orderDetailTvIntime.setText(StringUtils.toString(order.getIn_date()) + "至" + StringUtils.toString((order.getIn_date()).substring(11)));
            }else{
                orderDetailTvIntime.setText(StringUtils.toString(order.getCdate()) + "至" + StringUtils.toString((order.getCdate()).substring(11)));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The lock menu is added only for unpaid orders, which is why onOptionsItemSelected can
        // use order without a null check.
        if (order != null && order.getStatus() == 1) {
            inflater.inflate(R.menu.order_detail_menu, menu);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.order_detail_open:
                // Only the space id is filled in, and that is the only field OperatorLockFragment
                // reads when it sends its request.
                ParkReserveInfo pri = new ParkReserveInfo();
                pri.setId(order.getPid());
                bundle = new Bundle();
                bundle.putSerializable(OperatorLockFragment.KEY_PARKSPACE, pri);
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.OPERATOR_LOCK, bundle);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated fields are bound to the root view the base class returns; onDestroyView
        // clears them again.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment keeps no references to a destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }
}
