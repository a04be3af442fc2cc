/*
 * Fills a PayDialog list row holder with the five views of one row layout, looked up by id through
 * the ButterKnife Finder, and clears them again in reset. No listeners are attached here; row taps
 * reach PayDialog through the ListView's item listener.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PayDialog$PayDialogAdapter$DialogHolder$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.PayDialog.PayDialogAdapter.DialogHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_divider, "field 'divider'");
    target.divider = (View) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (CheckedTextView) view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'checkIv'");
    target.checkIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'checkRb'");
    // checkRb and divider are bound, but the adapter's getView only writes titleTv and checkIv.
    target.checkRb = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_to_select, "field 'selectIv'");
    target.selectIv = (ImageView) view;
  }

  public static void reset(com.lorbemex.upark.app.ui.dialog.PayDialog.PayDialogAdapter.DialogHolder target) {
    target.divider = null;
    target.titleTv = null;
    target.checkIv = null;
    target.checkRb = null;
    target.selectIv = null;
  }
}
