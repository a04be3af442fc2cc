/*
 * Binds the single-button dialog's title, message and confirm button by id from the given source
 * into its fields, and sends taps on the button to the dialog's onClick. reset clears those three
 * fields, and a missing id makes its lookup fail with the field's description.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PositiveDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PositiveDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.positive_bt, "field 'mBtnPosi' and method 'onClick'");
    target.mBtnPosi = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PositiveDialog target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnPosi = null;
  }
}
