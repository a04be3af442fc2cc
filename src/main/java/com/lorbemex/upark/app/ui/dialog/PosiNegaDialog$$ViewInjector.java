/*
 * Binds the confirm/cancel dialog's views. It looks up the icon, title, message and both buttons
 * by id in the given source and casts each one into the dialog's matching field. Clicks on both
 * buttons go to the dialog's onClick, which tells them apart by view id, and reset clears the same
 * five fields. A lookup fails with its description text if the layout lacks that id.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PosiNegaDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PosiNegaDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.positive_bt, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = (Button) view;
    // Both buttons get the same kind of forwarding listener, so the choice between positive and
    // negative is made only inside the dialog's onClick.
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
    view = finder.findRequiredView(source, R.id.negative_bt, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = (Button) view;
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

  public static void reset(PosiNegaDialog target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;
  }
}
