/*
 * Binds the views of ParkCardCashFragment from a source view or activity. It fills the four text
 * fields and sends clicks from three controls to the fragment's single onClick, which picks the
 * action by view id.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkCardCashFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkCardCashFragment target, Object source) {
    View view;
    // findRequiredView is used for every binding, so a layout missing any of these ids fails here
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.park_card_cash_tv_money_sup, "field 'mTvSurplus'");
    target.mTvSurplus = (TextView) view;
    view = finder.findRequiredView(source, R.id.park_card_cash_tv_bankname, "field 'mTvBankName'");
    target.mTvBankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.park_card_cash_tv_banknum, "field 'mTvBanknum'");
    target.mTvBanknum = (TextView) view;
    view = finder.findRequiredView(source, R.id.park_card_cash_edt_money, "field 'mEdtMoney'");
    target.mEdtMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.park_card_cash_iv_more, "method 'onClick'");
    // The more, submit and all buttons share one forwarding pattern. Each passes the clicked view
    // on, so ParkCardCashFragment.onClick must handle all three ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_card_cash_btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_card_cash_tv_all, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the four view fields. The click listeners stay on their views and still point at
   * the fragment.
   */
  public static void reset(ParkCardCashFragment target) {
    target.mTvSurplus = null;
    target.mTvBankName = null;
    target.mTvBanknum = null;
    target.mEdtMoney = null;
  }
}
