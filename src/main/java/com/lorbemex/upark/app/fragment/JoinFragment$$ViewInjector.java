/*
 * Binds the join fragment's views from source through the finder. The ID card image, the park name
 * label and four edit fields are stored on target, and clicks on the park name label, the submit
 * button and the upload button all go to target.onClick. reset clears the six stored fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class JoinFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.JoinFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_iv_pidcard, "field 'mIvIdCard'");
    target.mIvIdCard = (ImageView) view;
    // The park name label is both stored and clickable; in JoinFragment.onClick its click opens
    // the park search page.
    view = finder.findRequiredView(source, R.id.join_tv_park_name, "field 'mTvParkName' and method 'onClick'");
    target.mTvParkName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.join_edt_owner_name, "field 'mEdtOwner'");
    target.mEdtOwner = (EditText) view;
    view = finder.findRequiredView(source, R.id.join_edt_pno, "field 'mEdtPno'");
    target.mEdtPno = (EditText) view;
    view = finder.findRequiredView(source, R.id.join_edt_pno_imei, "field 'mEdtPimei'");
    target.mEdtPimei = (EditText) view;
    view = finder.findRequiredView(source, R.id.join_edt_idcard, "field 'mEditIdcard'");
    target.mEditIdcard = (EditText) view;
    // The submit and upload buttons get listeners but no fields, so reset has nothing of them to
    // clear.
    view = finder.findRequiredView(source, R.id.join_btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.join_iv_pidcard_upload, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls every field that inject assigned, in the same order.
   */
  public static void reset(com.lorbemex.upark.app.fragment.JoinFragment target) {
    target.mIvIdCard = null;
    target.mTvParkName = null;
    target.mEdtOwner = null;
    target.mEdtPno = null;
    target.mEdtPimei = null;
    target.mEditIdcard = null;
  }
}
