/*
 * Binds the dialog's views once its content is set: the ad image goes into mIvAds, and clicks on
 * the close view go to the dialog's onClick, which dismisses it.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class AdsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.AdsDialog target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails with the quoted description in its
    // message.
    view = finder.findRequiredView(source, R.id.iv_ads, "field 'mIvAds'");
    target.mIvAds = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.lorbemex.upark.app.ui.dialog.AdsDialog target) {
    // Only the field is cleared; the close view keeps its listener.
    target.mIvAds = null;
  }
}
