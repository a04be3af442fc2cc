package com.lorbemex.upark.app.base;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class BaseListFragment$$ViewInjector {
  /**
   * Binds the list every list page shows; throws if the layout has no listview.
   */
  public static void inject(ButterKnife.Finder finder, final BaseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(BaseListFragment target) {
    target.mListView = null;
  }
}
