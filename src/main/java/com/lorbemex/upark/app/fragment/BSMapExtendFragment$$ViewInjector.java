/*
 * Binds the views of BSMapExtendFragment's layout to its fields and sends their clicks to the
 * fragment's one onClick handler. inject must run once the layout exists in source, and reset
 * drops the same field references when the view goes away. Each lookup uses findRequiredView, so
 * an id missing from the layout stops injection at that lookup, and the description string names
 * the field or method that needed it.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.widget.AnimLinearLayout;
import com.lorbemex.upark.app.widget.CountDownTextView;

public class BSMapExtendFragment$$ViewInjector {
  /**
   * Makes fifteen lookups in the order of the fragment's annotations. Six views get both a field
   * and a listener, seven get only a field, and two get only a listener. Every listener calls
   * target.onClick, which switches on the view id.
   */
  public static void inject(ButterKnife.Finder finder, final BSMapExtendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suppbaidu_lay_locktip, "field 'mLayLockTip' and method 'onClick'");
    // The cast has to match the widget class declared in the layout, or a ClassCastException is
    // thrown here and the fields after it stay unset.
    target.mLayLockTip = (AnimLinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suppbaidu_ly_loc, "field 'mLayLoc' and method 'onClick'");
    target.mLayLoc = (AnimLinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suppbaidu_lay_nettip, "field 'mLayNetTip' and method 'onClick'");
    target.mLayNetTip = (AnimLinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suppbaidu_tv_surplus, "field 'mTvSurplus'");
    target.mTvSurplus = (TextView) view;
    view = finder.findRequiredView(source, R.id.suppbaidu_tv_tiplabel, "field 'mTvTipLabel'");
    target.mTvTipLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.suppbaidu_iv_locmore, "field 'mIvMore'");
    target.mIvMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.park_edit_search, "field 'mEdtSearch' and method 'onClick'");
    target.mEdtSearch = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suppbaidu_ctv_mils, "field 'mCtvMils'");
    target.mCtvMils = (CountDownTextView) view;
    view = finder.findRequiredView(source, R.id.suppbaidu_lay_ctv, "field 'mLayCtv'");
    target.mLayCtv = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.suppbaidu_lay_surplus, "field 'mLaySurplus'");
    target.mLaySurplus = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.suppbaidu_tv_rotate, "field 'mTvRotate'");
    // No cast is needed because the fragment declares this field as a plain View and only starts
    // an animation on it.
    target.mTvRotate = view;
    view = finder.findRequiredView(source, R.id.park_edit_time, "field 'mEdtTime' and method 'onClick'");
    target.mEdtTime = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_lay_time, "field 'mLayTime' and method 'onClick'");
    target.mLayTime = (AnimLinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Only a click listener is attached to this button, because the fragment has no field for it.
    view = finder.findRequiredView(source, R.id.suppbaidu_ivb_reqloc, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_lay_search, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the thirteen fields that inject assigned. The click listeners stay set on the views,
   * and only the fragment's references to them are dropped.
   */
  public static void reset(BSMapExtendFragment target) {
    target.mLayLockTip = null;
    target.mLayLoc = null;
    target.mLayNetTip = null;
    target.mTvSurplus = null;
    target.mTvTipLabel = null;
    target.mIvMore = null;
    target.mEdtSearch = null;
    target.mCtvMils = null;
    target.mLayCtv = null;
    target.mLaySurplus = null;
    target.mTvRotate = null;
    target.mEdtTime = null;
    target.mLayTime = null;
  }
}
