/*
 * Puts the code text view into mTvCode and sends clicks on the link view to the dialog's onClick,
 * which calls UIHelper.showJoinBrowser and dismisses.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class InvitationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.ui.dialog.InvitationDialog target, Object source) {
    View view;
    // If the layout lacks either id, findRequiredView fails and names the quoted member.
    view = finder.findRequiredView(source, R.id.invitation_tv_code, "field 'mTvCode'");
    target.mTvCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.invitation_tv_link, "method 'onClick'");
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
   * Only the field is cleared; the link view keeps its listener.
   */
  public static void reset(com.lorbemex.upark.app.ui.dialog.InvitationDialog target) {
    target.mTvCode = null;
  }
}
