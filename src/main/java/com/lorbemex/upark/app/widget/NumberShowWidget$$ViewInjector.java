/*
 * Binds the five digit cells of a NumberShowWidget to the fields tv0 to tv4, in order ns_tv0 to
 * ns_tv4. reset sets the same five fields back to null.
 */
package com.lorbemex.upark.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class NumberShowWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NumberShowWidget target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if that cell is missing from the layout, so
    // init does not add a null cell to the list.
    view = finder.findRequiredView(source, R.id.ns_tv0, "field 'tv0'");
    target.tv0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ns_tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ns_tv2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ns_tv3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ns_tv4, "field 'tv4'");
    target.tv4 = (TextView) view;
  }

  public static void reset(NumberShowWidget target) {
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
