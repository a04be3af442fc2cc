/*
 * Binds the search screen's views for a ParkSpaceListSearchFragment. inject first runs the base
 * list fragment's binder so inherited views are bound, then stores the search box and routes list
 * item taps to the target's onItemClick. reset follows the same order, clearing base fields and
 * then the search box.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseListFragment$$ViewInjector;
import com.lorbemex.upark.app.widget.CleanableEditText;

public class ParkSpaceListSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkSpaceListSearchFragment target, Object source) {
    // Base bindings must run first so fields declared in BaseListFragment are set before this
    // class adds its own.
    BaseListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.park_edit_search, "field 'mEdtSearch'");
    target.mEdtSearch = (CleanableEditText) view;
    // The list view gets only an item listener here; no field for it is set in this class.
    view = finder.findRequiredView(source, R.id.listview, "method 'onItemClick'");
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
  }

  public static void reset(ParkSpaceListSearchFragment target) {
    BaseListFragment$$ViewInjector.reset(target);
    target.mEdtSearch = null;
  }
}
