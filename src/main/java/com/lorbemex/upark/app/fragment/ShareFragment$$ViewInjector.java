/*
 * Binds ShareFragment's count label and hooks the share image's clicks to its onClick; reset
 * clears only the label, the one stored view.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ShareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_tv_sharecount, "field 'mTvCount'");
    target.mTvCount = (TextView) view;
    // The share image is looked up only to attach the listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.share_iv_toshare, "method 'onClick'");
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

  public static void reset(ShareFragment target) {
    target.mTvCount = null;
  }
}
