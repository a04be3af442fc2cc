/*
 * Connects the six views of a sharing cell, one button and five text views, to the
 * ParkSpaceShareUpListAdapter.ViewHolder fields, and sets them back to null in reset.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkSpaceShareUpListAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in field order, and the first absent id stops injection with an error from the
   * finder naming the quoted field, which leaves later fields unset. The callphone id is stored as
   * a TextView despite the btn prefix, so the layout must supply a TextView or a subclass there.
   */
  public static void inject(ButterKnife.Finder finder, final ParkSpaceShareUpListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_up_btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.share_up_tv_addr, "field 'tvAddr'");
    target.tvAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_up_tv_usetime, "field 'tvUseTime'");
    target.tvUseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_up_tv_meettime, "field 'tvMeetTime'");
    target.tvMeetTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_up_tv_callphone, "field 'btnPhone'");
    target.btnPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_up_tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = (TextView) view;
  }

  /**
   * Clearing all six references lets the holder outlive its row without keeping the views.
   */
  public static void reset(ParkSpaceShareUpListAdapter.ViewHolder target) {
    target.btnSubmit = null;
    target.tvAddr = null;
    target.tvUseTime = null;
    target.tvMeetTime = null;
    target.btnPhone = null;
    target.tvNoOrder = null;
  }
}
