/*
 * Binds the amount label of one recharge grid cell to a ViewHolder: inject finds the required view
 * in source and stores it in money, and reset sets that field back to null.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkCardRechargeFragment$RechageAdp$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkCardRechargeFragment.RechageAdp.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_recharge_tv_money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(ParkCardRechargeFragment.RechageAdp.ViewHolder target) {
    target.money = null;
  }
}
