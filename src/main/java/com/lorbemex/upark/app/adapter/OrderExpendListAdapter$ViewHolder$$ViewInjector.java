/*
 * Binds ten views of an expense order row to the holder's fields by id, eight TextViews, one
 * ImageView and one RelativeLayout, and reset clears them.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class OrderExpendListAdapter$ViewHolder$$ViewInjector {
    /**
     * Invoked by ButterKnife.inject from the holder constructor; each required lookup fails with a
     * message naming the field if its id is missing, and a view of the wrong type at an id fails
     * at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final OrderExpendListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_iv_status, "field 'ivStatus'");
        target.ivStatus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_status, "field 'status'");
        target.status = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_money, "field 'money'");
        target.money = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_intime, "field 'intime'");
        target.intime = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_carno, "field 'carno'");
        target.carno = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_uname, "field 'uname'");
        target.uname = (TextView) view;
        // The id list_item_tv_address feeds the field addr, so the two names differ here.
        view = finder.findRequiredView(source, R.id.list_item_tv_address, "field 'addr'");
        target.addr = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_lay_status, "field 'layStatus'");
        target.layStatus = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_money_status, "field 'moneyStatus'");
        target.moneyStatus = (TextView) view;
    }

    /**
     * Sets all ten fields to null so the holder no longer references the row's views.
     */
    public static void reset(OrderExpendListAdapter.ViewHolder target) {
        target.ivStatus = null;
        target.status = null;
        target.money = null;
        target.intime = null;
        target.time = null;
        target.carno = null;
        target.uname = null;
        target.addr = null;
        target.layStatus = null;
        target.moneyStatus = null;
    }
}
