/*
 * Connects the photo-source dialog's three buttons (cancel, album, camera) to its onClick by
 * looking each one up by id in the source. No view is kept in a field, so reset has nothing to
 * clear, and a missing id makes its lookup fail.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class SelectPicDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectPicDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    // All three buttons forward to the same handler, which branches on the clicked view's id.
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
    view = finder.findRequiredView(source, R.id.dialog_sel_photo, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.dialog_sel_camera, "method 'onClick'");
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

  public static void reset(SelectPicDialog target) {
  }
}
