/*
 * Fills a bank row holder with its icon, bank name, card number and checkbox views, looked up
 * inside the row view that the adapter passes in; reset nulls all four.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SelectBankFragment$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectBankFragment.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Lookups are limited to the row view given as source, so each row's holder points at that
    // row's own widgets.
    view = finder.findRequiredView(source, R.id.list_item_iv_bank, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_bankname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_banknum, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cb'");
    target.cb = (CheckBox) view;
  }

  public static void reset(SelectBankFragment.MyAdapter.ViewHolder target) {
    target.iv = null;
    target.name = null;
    target.num = null;
    target.cb = null;
  }
}
