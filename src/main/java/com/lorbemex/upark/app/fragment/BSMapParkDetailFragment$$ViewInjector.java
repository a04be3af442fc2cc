/*
 * Binds the park detail dialog's views to BSMapParkDetailFragment. inject looks up each required
 * view by id and casts it into the fragment's field. The commit button also gets a click listener
 * that forwards to the fragment's onClick. reset clears the fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class BSMapParkDetailFragment$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail right away, and the quoted text names the affected
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final BSMapParkDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ad, "field 'mTvAd'");
    target.mTvAd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pname, "field 'mTvPname'");
    target.mTvPname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_paddr, "field 'mTvAddr'");
    target.mTvAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_suppls, "field 'mTvSuppls'");
    target.mTvSuppls = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_parktype, "field 'mTvType'");
    target.mTvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pno_label, "field 'mTvPnoLabel'");
    target.mTvPnoLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pno, "field 'mTvPno'");
    target.mTvPno = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_suppls_label, "field 'mTvSupplsLabel'");
    target.mTvSupplsLabel = (TextView) view;
    // The commit button is the only view that is both stored in a field and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
    target.mTvRule = (TextView) view;
  }

  /**
   * Only the field references are cleared, and the commit button keeps its listener.
   */
  public static void reset(BSMapParkDetailFragment target) {
    target.mTvAd = null;
    target.mTvPname = null;
    target.mTvAddr = null;
    target.mTvSuppls = null;
    target.mTvType = null;
    target.mTvPnoLabel = null;
    target.mTvPno = null;
    target.mTvSupplsLabel = null;
    target.mBtnCommit = null;
    target.mTvRule = null;
  }
}
