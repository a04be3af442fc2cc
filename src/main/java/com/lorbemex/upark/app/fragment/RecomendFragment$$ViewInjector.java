/*
 * Binds the recommendation screen's views to a RecomendFragment. inject stores the code label and
 * QR image view in the target's fields, then gives each of the three share buttons a listener that
 * forwards to the target's onClick. reset clears only the two view fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class RecomendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecomendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recomend_tv_qrcode, "field 'mTvCode'");
    target.mTvCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.recomend_iv_qrcode, "field 'mIvCode'");
    target.mIvCode = (ImageView) view;
    // The share buttons are not kept in fields; each one only gets a listener calling the same
    // onClick.
    view = finder.findRequiredView(source, R.id.recomend_share_wx, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recomend_share_email, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recomend_share_sms, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RecomendFragment target) {
    target.mTvCode = null;
    target.mIvCode = null;
  }
}
