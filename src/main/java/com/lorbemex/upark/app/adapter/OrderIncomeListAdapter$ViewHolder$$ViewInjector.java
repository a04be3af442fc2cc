/*
 * Binds the eight TextViews of an income row to the holder by id, from the amounts to the order
 * number, date and description, and reset clears them.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class OrderIncomeListAdapter$ViewHolder$$ViewInjector {
    /**
     * Called through ButterKnife.inject in the holder constructor; a missing id fails with a
     * message that quotes the field name, and a view of another type fails at its cast.
     */
    public static void inject(ButterKnife.Finder finder, final OrderIncomeListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_tv_total_money, "field 'totalMoney'");
        target.totalMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_real_money, "field 'realMoney'");
        target.realMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_manager_money, "field 'managerMoney'");
        target.managerMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_info_money, "field 'infoMoney'");
        target.infoMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_orderno, "field 'orderNo'");
        target.orderNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_order_date, "field 'orderDate'");
        target.orderDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_descr, "field 'descr'");
        target.descr = (TextView) view;
    }

    /**
     * Nulls all eight fields so the holder drops its references to the row views.
     */
    public static void reset(OrderIncomeListAdapter.ViewHolder target) {
        target.totalMoney = null;
        target.realMoney = null;
        target.managerMoney = null;
        target.infoMoney = null;
        target.time = null;
        target.orderNo = null;
        target.orderDate = null;
        target.descr = null;
    }
}
