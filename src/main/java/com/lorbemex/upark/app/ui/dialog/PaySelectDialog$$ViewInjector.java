/*
 * Binds the picker dialog's close icon, list and total text to PaySelectDialog's fields through
 * the ButterKnife Finder, which requires each id to be found. Clicks on the close icon and the
 * confirm button are forwarded to onClick, and row taps go to onItemClick. reset clears the three
 * fields but leaves the listeners on the views.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PaySelectDialog$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.PaySelectDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
    target.mClose = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    // Row taps pass the AdapterView itself as the first argument, which onItemClick uses to read
    // the tapped item.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        )
        {
          target.onItemClick(p0,p1,p2,p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = (TextView) view;
    // The confirm button is bound for its click only, with no field, so reset does not touch it.
    view = finder.findRequiredView(source, R.id.positive_bt, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.lorbemex.upark.app.ui.dialog.PaySelectDialog target) {
    target.mClose = null;
    target.mListView = null;
    target.mTvTotal = null;
  }
}
