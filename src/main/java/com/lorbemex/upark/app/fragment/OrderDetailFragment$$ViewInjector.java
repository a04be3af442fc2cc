/*
 * Binds OrderDetailFragment's layout. inject looks up ten required views in source, casts each one
 * to its field type and stores it in the fragment. It also wires order_detail_btn so that clicks
 * call the fragment's no-argument onClick. reset sets all ten fields back to null, matching the
 * ButterKnife.reset call in onDestroyView. Because every lookup is required, a layout without one
 * of these ids fails inside inject.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class OrderDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.OrderDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_status, "field 'orderDetailTvStatus'");
    target.orderDetailTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_intime, "field 'orderDetailTvIntime'");
    target.orderDetailTvIntime = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_time, "field 'orderDetailTvTime'");
    target.orderDetailTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_address, "field 'orderDetailTvAddress'");
    target.orderDetailTvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_carno, "field 'orderDetailTvCarno'");
    target.orderDetailTvCarno = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_uname, "field 'orderDetailTvUname'");
    target.orderDetailTvUname = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_money_actuly, "field 'orderDetailTvMoneyActuly'");
    target.orderDetailTvMoneyActuly = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_tv_money_should, "field 'orderDetailTvMoneyShould'");
    target.orderDetailTvMoneyShould = (TextView) view;
    // The pay button is the only view here that both fills a field and gets a listener. Its
    // handler drops the clicked view because the fragment's onClick takes no argument.
    view = finder.findRequiredView(source, R.id.order_detail_btn, "field 'orderDetailBtn' and method 'onClick'");
    target.orderDetailBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_tv_type, "field 'orderDetailTvType'");
    target.orderDetailTvType = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set; the click listener stays attached to the button itself.
   */
  public static void reset(com.lorbemex.upark.app.fragment.OrderDetailFragment target) {
    target.orderDetailTvStatus = null;
    target.orderDetailTvIntime = null;
    target.orderDetailTvTime = null;
    target.orderDetailTvAddress = null;
    target.orderDetailTvCarno = null;
    target.orderDetailTvUname = null;
    target.orderDetailTvMoneyActuly = null;
    target.orderDetailTvMoneyShould = null;
    target.orderDetailBtn = null;
    target.orderDetailTvType = null;
  }
}
