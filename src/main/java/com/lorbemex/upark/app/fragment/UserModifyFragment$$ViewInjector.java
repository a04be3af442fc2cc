/*
 * Binds UserModifyFragment's views by resource id and routes their events to its methods. inject
 * uses findRequiredView, which fails if a view is missing. It casts each found view into the
 * matching field and attaches listeners that forward to the fragment's onClick, onTouch and
 * onFocusChange. reset nulls every field, so views are not kept after the fragment's view is gone.
 */
package com.lorbemex.upark.app.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.widget.CitySelectWidget;
import com.lorbemex.upark.app.widget.togglebutton.ToggleButton;

public class UserModifyFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it. source is the object that the
   * finder searches for the views.
   */
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.UserModifyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usermodify_edt_uname, "field 'mEdtName'");
    target.mEdtName = (EditText) view;
    view = finder.findRequiredView(source, R.id.usermodify_tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    // The plate field gets both a focus listener and a touch listener. The touch result is passed
    // back, so the fragment's false lets the EditText still handle the event.
    view = finder.findRequiredView(source, R.id.usermodify_edt_licence, "field 'mEdtLicence', method 'onFocusChange', and method 'onTouch'");
    target.mEdtLicence = (EditText) view;
    ((android.view.View) view).setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.onFocusChange(p0, p1
            );
        }
      });
    ((android.view.View) view).setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          MotionEvent p1
        ) {
          return target.onTouch(p0, p1
            );
        }
      });
    // The prefix text, head image and toggle all share the fragment's single onClick, which
    // switches on the view id.
    view = finder.findRequiredView(source, R.id.usermodify_tv_licence_pre, "field 'mTvLicencePre' and method 'onClick'");
    target.mTvLicencePre = (TextView) view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usermodify_edt_distance, "field 'mEdtDistance'");
    target.mEdtDistance = (EditText) view;
    view = finder.findRequiredView(source, R.id.usermodify_edt_engine, "field 'mEdtEngine'");
    target.mEdtEngine = (EditText) view;
    view = finder.findRequiredView(source, R.id.usermodify_iv_drive_licence, "field 'mIvDriveLicence'");
    target.mIvDriveLicence = (ImageView) view;
    view = finder.findRequiredView(source, R.id.usermodify_iv_head, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = (ImageView) view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_licenceplat_csw, "field 'mCsw'");
    target.mCsw = (CitySelectWidget) view;
    view = finder.findRequiredView(source, R.id.usermodify_tlb_distance, "field 'mTlbFinance' and method 'onClick'");
    target.mTlbFinance = (ToggleButton) view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This upload view is only clickable and has no field. The fragment tells it apart from the
    // others by id in onClick.
    view = finder.findRequiredView(source, R.id.usermodify_iv_drive_licence_upload, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the bound fields. The listeners set in inject stay on the views.
   */
  public static void reset(com.lorbemex.upark.app.fragment.UserModifyFragment target) {
    target.mEdtName = null;
    target.mTvPhone = null;
    target.mEdtLicence = null;
    target.mTvLicencePre = null;
    target.mEdtDistance = null;
    target.mEdtEngine = null;
    target.mIvDriveLicence = null;
    target.mIvHead = null;
    target.mCsw = null;
    target.mTlbFinance = null;
  }
}
