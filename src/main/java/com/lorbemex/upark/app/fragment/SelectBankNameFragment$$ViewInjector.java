/*
 * Binds SelectBankNameFragment's list and routes its item taps to the fragment's onItemClick. The
 * add-new-bank row is stored in a field so the fragment can hide it, and no click is wired on it
 * here. reset clears both fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SelectBankNameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBankNameFragment target, Object source) {
    View view;
    // The lookup fails with the quoted text when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClick'");
    target.listview = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.select_bank_lay_newbank, "field 'select_bank_lay_newbank'");
    target.select_bank_lay_newbank = (ViewGroup) view;
  }

  public static void reset(SelectBankNameFragment target) {
    target.listview = null;
    target.select_bank_lay_newbank = null;
  }
}
