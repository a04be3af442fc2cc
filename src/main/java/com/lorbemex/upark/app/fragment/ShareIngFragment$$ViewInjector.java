/*
 * Binds the fragment's layout views to its fields by id and points each clickable view at the
 * fragment's single onClick, which switches on the view id. findRequiredView takes a description
 * naming the field or method, and ButterKnife uses it in the error it raises when the id is
 * missing from the layout, so every listed id must exist. inject must run before the fragment
 * touches any bound field. reset nulls those fields so the views can be released, and after that
 * they must not be used.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ShareIngFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareIngFragment target, Object source) {
    View view;
    // A view that fills a field and also takes clicks is looked up once, cast into the field, and
    // given a listener that forwards the tapped view, so onClick can tell the views apart by
    // getId.
    view = finder.findRequiredView(source, R.id.shareing_status_btn_submit, "field 'mStatuBtn' and method 'onClick'");
    target.mStatuBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mStatuTvAddr = (TextView) finder.findRequiredView(source, R.id.shareing_status_tv_addr, "field 'mStatuTvAddr'");
    view = finder.findRequiredView(source, R.id.shareing_status_tv_time, "field 'mStatuTvTime' and method 'onClick'");
    target.mStatuTvTime = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareing_status_tv_count, "field 'mStatuTvCount' and method 'onClick'");
    target.mStatuTvCount = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mStatusLay = (ViewGroup) finder.findRequiredView(source, R.id.shareing_status_lay, "field 'mStatusLay'");
    view = finder.findRequiredView(source, R.id.shareing_lock_btn_submit, "field 'mLockBtn' and method 'onClick'");
    target.mLockBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mLockTvAddr = (TextView) finder.findRequiredView(source, R.id.shareing_lock_tv_addr, "field 'mLockTvAddr'");
    view = finder.findRequiredView(source, R.id.shareing_lock_tv_bluetoothstatus, "field 'mLockTvBlueStatus' and method 'onClick'");
    target.mLockTvBlueStatus = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mLockTvBattery = (TextView) finder.findRequiredView(source, R.id.shareing_lock_tv_battery, "field 'mLockTvBattery'");
    // mLockLay is bound only as a field; it gets no click listener.
    view = finder.findRequiredView(source, R.id.shareing_lock_lay, "field 'mLockLay'");
    target.mLockLay = (ViewGroup) view;
    // From here on the ids only get listeners and fill no field, because the fragment reaches them
    // only through onClick; each must still exist in the layout.
    view = finder.findRequiredView(source, R.id.shareing_status_tv_select, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareing_tv_more, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareing_lock_tv_select, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareing_lock_btn_bind, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareing_status_lay_time, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the ten fields set by inject; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(ShareIngFragment target) {
    target.mStatuBtn = null;
    target.mStatuTvAddr = null;
    target.mStatuTvTime = null;
    target.mStatuTvCount = null;
    target.mStatusLay = null;
    target.mLockBtn = null;
    target.mLockTvAddr = null;
    target.mLockTvBlueStatus = null;
    target.mLockTvBattery = null;
    target.mLockLay = null;
  }
}
