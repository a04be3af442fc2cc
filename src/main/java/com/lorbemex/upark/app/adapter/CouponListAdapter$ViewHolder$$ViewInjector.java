/*
 * Binds a coupon row's five TextViews and its ViewGroup by id from the given source, and clears
 * all six fields on reset.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class CouponListAdapter$ViewHolder$$ViewInjector {
    /**
     * Reached through ButterKnife.inject(this, view) in the holder's constructor; each lookup
     * fails with a message naming the field if the id is missing from the row layout, and each
     * cast fails if the view there has another type.
     */
    public static void inject(ButterKnife.Finder finder, final CouponListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_tv_type, "field 'type'");
        target.type = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_service, "field 'service'");
        target.service = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_money, "field 'money'");
        target.money = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_addr, "field 'addr'");
        target.addr = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_status, "field 'status'");
        target.status = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_lay, "field 'lay'");
        target.lay = (ViewGroup) view;
    }

    /**
     * Nulls every bound field so the holder no longer references the row's views.
     */
    public static void reset(CouponListAdapter.ViewHolder target) {
        target.type = null;
        target.service = null;
        target.money = null;
        target.addr = null;
        target.status = null;
        target.lay = null;
    }
}
