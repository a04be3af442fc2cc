/*
 * Binds the order dialog's views to BSMapOrderFragment. inject looks up each required view in the
 * source by id and casts it into the fragment's field. It also attaches click listeners that pass
 * the clicked view to the fragment's single onClick. reset clears the fields again, so inject must
 * run before the fields are read and reset only after the views are no longer used.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.widget.CountDownTextView;

public class BSMapOrderFragment$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from the source layout. The quoted text names
   * the field or method in that error, so a layout change that drops an id breaks here and not
   * later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final BSMapOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cuserhead, "field 'mIvUhead'");
    target.mIvUhead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_cuname, "field 'mTvUname'");
    target.mTvUname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cphead, "field 'mIvPHead'");
    target.mIvPHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_cpname, "field 'mTvPname'");
    target.mTvPname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prate, "field 'mTvPRate'");
    target.mTvPRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_crate, "field 'mTvCRate'");
    target.mTvCRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_c, "field 'mRbC'");
    target.mRbC = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rb_p, "field 'mRbP'");
    target.mRbP = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ctv_time, "field 'mCtvTime'");
    target.mCtvTime = (CountDownTextView) view;
    // The four clickable views get no field, only a listener. All four route to the same
    // target.onClick, which tells them apart by view id, so adding a clickable view also needs a
    // matching case there.
    view = finder.findRequiredView(source, R.id.tv_cto, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_phone, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_navi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_cancel, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the ten field references are nulled. The click listeners stay attached to the views,
   * which hold the target until the views themselves are released.
   */
  public static void reset(BSMapOrderFragment target) {
    target.mIvUhead = null;
    target.mTvUname = null;
    target.mTvCancel = null;
    target.mIvPHead = null;
    target.mTvPname = null;
    target.mTvPRate = null;
    target.mTvCRate = null;
    target.mRbC = null;
    target.mRbP = null;
    target.mCtvTime = null;
  }
}
