/*
 * Binds a CitySelectWidget to its views. It looks up the province and city grids and stores them
 * in the widget's fields. It routes their item clicks, and clicks on the confirm and cancel views,
 * to the widget's own onItemClick and onClick.
 */
package com.lorbemex.upark.app.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class CitySelectWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CitySelectWidget target, Object source) {
    View view;
    // The description string names the binding in the error ButterKnife raises if the view is not
    // found, so a missing id fails here rather than later.
    view = finder.findRequiredView(source, R.id.province_gv, "field 'provinceGridView' and method 'onItemClick'");
    target.provinceGridView = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Both grids forward to the same method, which tells them apart by the parent's id.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.city_gv, "field 'cityGridView' and method 'onItemClick'");
    target.cityGridView = (GridView) view;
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
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two field bindings are cleared; the click listeners set on the views stay attached.
   */
  public static void reset(CitySelectWidget target) {
    target.provinceGridView = null;
    target.cityGridView = null;
  }
}
