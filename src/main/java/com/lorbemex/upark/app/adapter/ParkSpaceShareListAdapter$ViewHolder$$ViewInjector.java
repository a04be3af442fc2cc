/*
 * Attaches the name, number and status text views of a share-list cell to
 * ParkSpaceShareListAdapter.ViewHolder, and detaches them in reset.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkSpaceShareListAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id must exist in the row layout; the finder reports a missing one using the quoted field
   * name, and each view is cast to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final ParkSpaceShareListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_tv_park_name, "field 'parkname'");
    target.parkname = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_parkno, "field 'pno'");
    target.pno = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_status, "field 'status'");
    target.status = (TextView) view;
  }

  /**
   * Nulling the fields releases the row views the holder kept.
   */
  public static void reset(ParkSpaceShareListAdapter.ViewHolder target) {
    target.parkname = null;
    target.pno = null;
    target.status = null;
  }
}
