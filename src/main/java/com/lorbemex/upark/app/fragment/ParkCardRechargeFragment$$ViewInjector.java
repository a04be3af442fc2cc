/*
 * Binds the recharge screen's views and click handlers to a ParkCardRechargeFragment. inject looks
 * up each required view in source, stores the balance label, amount box and preset grid in the
 * target's fields, and forwards grid item taps and submit-button clicks to the target's
 * onItemClick and onClick. reset clears the three view fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkCardRechargeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkCardRechargeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.park_card_recharge_sup_money, "field 'mTvSupMoney'");
    target.mTvSupMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.park_card_recharge_edt_money, "field 'mEdtMoney'");
    target.mEdtMoney = (EditText) view;
    // The grid is both stored in a field and given an item listener, so preset taps reach the
    // fragment's onItemClick.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview' and method 'onItemClick'");
    target.gridview = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // The submit button is only given a listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.park_card_recharge_btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set in inject stay on their views.
   */
  public static void reset(ParkCardRechargeFragment target) {
    target.mTvSupMoney = null;
    target.mEdtMoney = null;
    target.gridview = null;
  }
}
