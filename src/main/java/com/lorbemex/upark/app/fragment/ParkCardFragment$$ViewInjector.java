/*
 * Binds the balance text field of ParkCardFragment and forwards clicks on the cash and recharge
 * buttons to the fragment's onClick. Each view is required, so a layout missing one of these ids
 * fails during binding.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.park_card_tv_money, "field 'park_card_tv_money'");
    target.park_card_tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.park_card_btn_cash, "method 'onClick'");
    // Both buttons forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_card_btn_recharge, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the text field. The button listeners stay in place.
   */
  public static void reset(ParkCardFragment target) {
    target.park_card_tv_money = null;
  }
}
