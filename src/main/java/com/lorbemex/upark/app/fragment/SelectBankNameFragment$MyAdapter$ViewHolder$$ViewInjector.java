/*
 * Fills a bank-name row holder with its icon and name views, found inside the row view given as
 * source, and clears both in reset.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SelectBankNameFragment$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectBankNameFragment.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Both ids must exist in the row layout, or the required lookup fails.
    view = finder.findRequiredView(source, R.id.list_item_iv_bank, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_bankname, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(SelectBankNameFragment.MyAdapter.ViewHolder target) {
    target.iv = null;
    target.name = null;
  }
}
