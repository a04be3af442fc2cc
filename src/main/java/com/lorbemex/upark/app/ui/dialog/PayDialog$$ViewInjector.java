/*
 * Binds the views of a PayDialog's content to its fields and routes their clicks back to the
 * dialog. inject looks up each view by id through the ButterKnife Finder, which requires every id
 * to be present. It stores each view in the matching field. For the close icon, the list, the
 * coupon row and the confirm button, it also installs listeners that forward to PayDialog.onClick
 * or onItemClick. reset nulls the same seven fields, so both methods have to match PayDialog's
 * annotated fields.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class PayDialog$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.PayDialog target, Object source) {
    View view;
    // The description string names the field and method that need this view, for the Finder to
    // report if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
    target.mClose = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    // The cast to AdapterView is what allows an item listener here; row taps reach
    // PayDialog.onItemClick with the tapped position and id.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        )
        {
          target.onItemClick(p0,p1,p2,p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.lay_coupon, "field 'mLayCoupon' and method 'onClick'");
    target.mLayCoupon = (ViewGroup) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    // The confirm button gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.positive_bt, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject set; the listeners stay attached to the views themselves.
   */
  public static void reset(com.lorbemex.upark.app.ui.dialog.PayDialog target) {
    target.mClose = null;
    target.mListView = null;
    target.mTvTotal = null;
    target.mTvTitle = null;
    target.mTvCoupon = null;
    target.mTvCompany = null;
    target.mLayCoupon = null;
  }
}
