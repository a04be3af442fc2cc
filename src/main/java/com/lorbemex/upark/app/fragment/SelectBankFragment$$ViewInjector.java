/*
 * Binds SelectBankFragment's list into its listview field and forwards item taps to the fragment's
 * onItemClick. It also forwards taps on the add-new-bank row to onClick. Only the list is kept in
 * a field, so reset clears only that one.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SelectBankFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBankFragment target, Object source) {
    View view;
    // The list view is cast to AdapterView so the item listener can be registered; if the id is
    // missing, the lookup fails with the quoted text.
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
    view = finder.findRequiredView(source, R.id.select_bank_lay_newbank, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SelectBankFragment target) {
    target.listview = null;
  }
}
