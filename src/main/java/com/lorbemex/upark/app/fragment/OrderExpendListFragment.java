/*
 * Shows the signed-in user's parking orders as a paged, pull-to-refresh list, and lets the user
 * cancel an order or open its detail page. Pages of 10 are fetched with UparkApi.parkOrderSearch
 * and parsed into an OrderList, and cache reading is switched off. Swiping a row shows a single
 * cancel button. Paid orders get a confirm dialog and unpaid orders get a reason picker, and both
 * end in sendRequestCancel. On success, mHandlerCancel marks the shared cancelOrder field as
 * status 2 and redraws the list without a refetch. The order field holds the last tapped row and
 * is what the pay request and mHandlerGetDiscount read.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.OrderExpendListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Order;
import com.lorbemex.upark.app.bean.OrderList;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.interf.OnTabReselectListener;
import com.lorbemex.upark.app.ui.dialog.CommonDialog;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;

import org.apache.http.Header;

public class OrderExpendListFragment extends BaseListPageFragment<Order>
        implements OnTabReselectListener {

    /**
     * Last row tapped in onItemClick, or null if none has been tapped yet. sendRequestDataPay and
     * mHandlerGetDiscount both read it, so a pay flow acts on whichever order was tapped most
     * recently.
     */
    Order order;

    @Override
    protected void customListView() {
        super.customListView();
        // Adds 12dp of left and right padding, converted to pixels for the device, to the list the
        // base class sets up. Top and bottom padding stay at 0.
        mListView.setPadding((int) TDevice.dpToPixel(12), 0, (int) TDevice.dpToPixel(12), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview_orderexp;
    }

    @Override
    protected int getPageSize() {
        // Passed as the page-size argument of parkOrderSearch in sendRequestData.
        return 10;
    }

    @Override
    protected ListBasePageAdapter<Order> getListAdapter() {
        return new OrderExpendListAdapter();
    }


    @Override
    protected String getCacheKeyPrefix() {
        // Appends the login uid so each user gets a separate cache key. For example, uid 42 gives
        // "order_exp_list42".
        return "order_exp_list" + AppContext.getInstance().getLoginUid();
    }

    @Override
    protected OrderList parseList(byte[] bytes) throws Exception {
        OrderList list;
        try {
            // Only a NullPointerException during parsing is turned into an empty OrderList. Any
            // other exception escapes to the caller through the throws clause.
            list = GsonUtils.toBean(bytes,
                    new TypeToken<OrderList>() {
                    });
        } catch (NullPointerException e1) {
            list = new OrderList();
        }
        return list;
    }

    @Override
    protected OrderList readList(Serializable seri) {
        // The cached object must be an OrderList, or this cast throws ClassCastException.
        return (OrderList) seri;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run after super.initView, because setMenu casts mListView to SwipeMenuListView and
        // the base class sets that field up.
        setMenu();
    }

    private void setMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single button: a cancel item with a fixed width of 300,
                // an 18 size white title and a solid coloured background.
                SwipeMenuItem cancelItem = new SwipeMenuItem(getContext());
                cancelItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                cancelItem.setWidth(300);
                cancelItem.setTitle("取消订单");
                cancelItem.setTitleSize(18);
                cancelItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(cancelItem);
            }
        };
        ((SwipeMenuListView) mListView).setMenuCreator(creator);
        ((SwipeMenuListView) mListView)
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Stored in the field, not a local, because mHandlerCancel later sets the
                        // status on this same object once the server confirms the cancel.
                        cancelOrder = (Order) mAdapter.getItem(position);
                        if (cancelOrder != null) {
                            // An order with money above 0 goes to the timeout confirm dialog,
                            // which sends reason -1. An order with money of 0 or less goes to the
                            // reason picker instead.
                            if (cancelOrder.getMoney() > 0) {
                                showCancelDialog(cancelOrder);
                            } else {
                                showReasonDialog(cancelOrder);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Order whose cancel request is in flight. It is overwritten by each swipe-menu click, and
     * mHandlerCancel updates whatever it points to when the response arrives.
     */
    private Order cancelOrder;

    private void showReasonDialog(final Order order) {
        if (order != null) {
            final CommonDialog dialog = new CommonDialog(getContext());
            dialog.setItemsWithoutChk(getResources().getStringArray(R.array.cancel_reasons),
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            // Reasons are sent 1-based. Tapping the first entry of
                            // R.array.cancel_reasons sends reason 1, the second sends 2, and so
                            // on.
                            sendRequestCancel(position + 1, order);
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    private void showCancelDialog(final Order order) {
        if (order != null) {
            int type = order.getType();
            // Type 1 gets the pre_cancel title and every other type gets panic_cancel. Type 5
            // therefore pairs the panic title with the pre body text, since the content check
            // below accepts types 1 and 5.
            String title = (String) (getResources().getText(
                    type == 1 ? R.string.pre_cancel : R.string.panic_cancel));
            String content = (String) (getResources().getText(
                    type == 1 || type == 5 ? R.string.hint_timeout_pre
                            : R.string.hint_timeout_painc));
            String posiTxt = (String) (getResources().getText(R.string.hint_timeout_ok));
            String negaTxt = (String) (getResources().getText(R.string.hint_timeout_cancel));
            Dialog dialog = DialogHelper.getPosiNegaDialog(getContext(), R.drawable.cancel, title,
                    content, posiTxt, negaTxt,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The confirm button cancels without a picked reason, so -1 is sent in
                            // place of a reason index.
                            sendRequestCancel(-1, order);
                        }
                    });
            dialog.show();
        }
    }

    private void sendRequestCancel(int reason, Order order) {
        // If prepareRequest() returns false, nothing is sent and no wait dialog appears. The null
        // order check only runs after that gate passes.
        if (prepareRequest()) {
            if (order != null) {
                showWaitDialog();
                UparkApi.parkOrderCancel(order.getId(), reason, mHandlerCancel);
            } else {
                AppContext.showToast("暂未有订单可以取消");
            }
        }
    }

    /**
     * Handles the cancel response. Every path that gets past the isAdded check hides the wait
     * dialog that sendRequestCancel showed.
     */
    protected final AsyncHttpResponseHandler mHandlerCancel = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The fragment may have been detached while the request ran. Returning here avoids
                // touching resources or the adapter of a dead fragment.
                if (!isAdded()) {
                    return;
                }
                BaseBean<String> bean = GsonUtils.toBean(responseBody,
                        new TypeToken<BaseBean<String>>() {
                        });
                if (bean == null || !bean.OK()) {
                    hideWaitDialog();
                    AppContext.showToast(bean == null ? "取消失败" : bean.getMsg());
                    return;
                }
                hideWaitDialog();
                AppContext.showToast("取消订单成功");
                // Updates the row in place rather than reloading the page. Status 2 also stops
                // onItemClick from opening this order's detail page, which only accepts status 1
                // or 3.
                cancelOrder.setStatus(2);
                mAdapter.notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
                // Parse or UI errors are routed into onFailure, so the wait dialog is still hidden
                // and the generic failure toast is shown.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (!isAdded()) {
                return;
            }
            hideWaitDialog();
            AppContext.showToast("取消失败");
        }

    };

    /**
     * Handles a response parsed as BaseBean<ParkSpace>. An OK result opens the pay dialog with the
     * money and name of the order field, which is the last tapped row, not cancelOrder.
     */
    protected final AsyncHttpResponseHandler mHandlerGetDiscount = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                if (!isAdded()) {
                    return;
                }
                BaseBean<ParkSpace> bean = GsonUtils.toBean(responseBody,
                        new TypeToken<BaseBean<ParkSpace>>() {
                        });
                if (bean != null && bean.OK()) {
                    hideWaitDialog();
                    showPayDialog(order.getMoney(), order.getGname());
                } else {
                    hideWaitDialog();
                    AppContext.showToast(bean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (!isAdded()) {
                return;
            }
            hideWaitDialog();
            AppContext.showToast("获取订单状态失败");
        }

    };

    @Override
    public void onTabReselect() {

    }

    @Override
    protected void setTitle(Order t) {
        super.setTitle(t);
        if (t != null) {
            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof OrderViewPagerFragment) {
                ((OrderViewPagerFragment) parent).resetTitle(t.getCount_money(), t.getShare_money());
            }
        }
    }

    @Override
    protected void sendRequestData() {
        // Requests page mCurrentPage, with two filter arguments fixed at -1, and hands the
        // response to the base mHandler.
        UparkApi.parkOrderSearch(AppContext.getInstance().getLoginUid(), -1, -1, mCurrentPage,
                getPageSize(), mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Remembered in the order field even when the status check below fails, so a later
        // sendRequestDataPay still uses this row.
        order = (Order) parent.getAdapter().getItem(position);
        // only orders in status 1 or 3 open the detail page
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", order);
            UIHelper.showSimpleBack(getContext(), SimpleBackPage.ORDER_DETAIL, bundle);
        }
    }

    @Override
    protected void sendRequestDataPay(int payType, long discountCouponId) {
        // Does nothing until a row has been tapped, because the order field starts as null.
        if (order != null) {
            showWaitDialog();
            UparkApi.payInfo(1, order.getMoney(), 3, payType, AppContext.getInstance()
                    .getLoginUid(), order.getInId(), null, order.getId(), discountCouponId, mHandlerPay);
        }
    }

    @Override
    protected boolean isReadCacheData(boolean refresh) {
        // Returns false whatever the refresh flag is, so this list never asks the base class to
        // read its cached data.
        return false;
    }
}
