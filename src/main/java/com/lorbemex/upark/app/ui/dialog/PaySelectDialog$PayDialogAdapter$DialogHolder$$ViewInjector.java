/*
 * Fills a picker row holder with six views from the row layout by id, including contentTv, which
 * the PayDialog row holder does not bind; reset nulls the same six fields. Both dialogs inflate
 * the same row layout, so content_tv has to exist in it for this lookup to succeed.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PaySelectDialog$PayDialogAdapter$DialogHolder$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.PaySelectDialog.PayDialogAdapter.DialogHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_divider, "field 'divider'");
    target.divider = (View) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (CheckedTextView) view;
    // contentTv shows an item's extra text, such as the amount that setType puts on the first
    // method.
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'checkIv'");
    target.checkIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'checkRb'");
    target.checkRb = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_to_select, "field 'selectIv'");
    target.selectIv = (ImageView) view;
  }

  public static void reset(com.lorbemex.upark.app.ui.dialog.PaySelectDialog.PayDialogAdapter.DialogHolder target) {
    target.divider = null;
    target.titleTv = null;
    target.contentTv = null;
    target.checkIv = null;
    target.checkRb = null;
    target.selectIv = null;
  }
}
