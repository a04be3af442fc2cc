/*
 * Routes clicks on the close icon found in the source to ItemInputContainer.onClick. reset has no
 * field bindings to clear.
 */
package com.lorbemex.upark.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ItemInputContainer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ItemInputContainer target, Object source) {
    View view;
    // The description names the binding in the error raised if the close icon is missing.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ItemInputContainer target) {
  }
}
