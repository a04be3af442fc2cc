/*
 * Binds FindFragment's two tappable layouts to its onClick handler. No views are stored in fields:
 * each one found by id gets an anonymous listener that forwards the tapped view to target.onClick.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class FindFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_lay_share, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_lay_lease, "method 'onClick'");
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
   * It is empty because inject stores no view fields.
   */
  public static void reset(FindFragment target) {
  }
}
