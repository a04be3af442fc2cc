/*
 * Binds the time-range dialog's five number pickers (date, start hour and minute, end hour and
 * minute) by id from the given source into its fields. It routes taps on the confirm and cancel
 * texts to the dialog's onClick. reset nulls the five picker fields, since the two clickable texts
 * are never stored.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

import net.simonvt.numberpicker.view.NumberPicker;

public class SelectTimeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectTimeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_start_hour, "field 'mNpStartHour'");
    target.mNpStartHour = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_start_minute, "field 'mNpStartMinute'");
    target.mNpStartMinute = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_end_hour, "field 'mNpEndHour'");
    target.mNpEndHour = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_end_minute, "field 'mNpEndMinute'");
    target.mNpEndMinute = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_date, "field 'mNpDate'");
    target.mNpDate = (NumberPicker) view;
    // Confirm and cancel share the dialog's onClick, which runs validation for the confirm id and
    // closes the dialog for the other.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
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

  public static void reset(SelectTimeDialog target) {
    target.mNpStartHour = null;
    target.mNpStartMinute = null;
    target.mNpEndHour = null;
    target.mNpEndMinute = null;
    target.mNpDate = null;
  }
}
