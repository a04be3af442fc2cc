/*
 * Binds the host-setting screen: the host text field is stored in mEditHost, and the set-host
 * button gets a listener that forwards taps to the fragment's onClick. reset clears only the
 * stored field.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class FragmentDevelop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentDevelop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.system_setting_edt_host, "field 'mEditHost'");
    target.mEditHost = (EditText) view;
    view = finder.findRequiredView(source, R.id.system_setting_btn_host, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(FragmentDevelop target) {
    target.mEditHost = null;
  }
}
