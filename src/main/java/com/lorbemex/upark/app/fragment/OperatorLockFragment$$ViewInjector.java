/*
 * Connects the submit button's clicks to OperatorLockFragment.onClick. reset has nothing to clear,
 * because no view is stored in a field.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class OperatorLockFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.OperatorLockFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.operator_submit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(com.lorbemex.upark.app.fragment.OperatorLockFragment target) {
  }
}
