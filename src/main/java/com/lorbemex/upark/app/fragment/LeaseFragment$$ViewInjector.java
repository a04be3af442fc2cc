/*
 * Connects the lease screen's views to LeaseFragment's fields and sends their events back to it.
 * inject looks up each view id in source through the ButterKnife finder and casts it into the
 * matching field. It also attaches a listener that calls target.onClick or
 * target.onCheckedChanged. The description string names the field and method that the finder
 * reports when a required view is absent. reset later sets the fields back to null.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class LeaseFragment$$ViewInjector
{
  /**
   * target is final so that the anonymous listeners below can capture it. The finder decides how
   * source, such as a view tree, is searched.
   */
  public static void inject(ButterKnife.Finder finder, final LeaseFragment target, Object source)
  {
    target.mTvMoney = ((TextView)finder.findRequiredView(source, R.id.lease_tv_money, "field 'mTvMoney'"));
    View parkNameView = finder.findRequiredView(source, R.id.lease_tv_park_name, "field 'mTvParkName' and method 'onClick'");
    target.mTvParkName = ((TextView)parkNameView);
    // The park name text acts as a button: its click reaches onClick, which opens the park search
    // page.
    parkNameView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
    target.mTvDate = ((TextView)finder.findRequiredView(source, R.id.lease_tv_date, "field 'mTvDate'"));
    // The three station-type buttons all forward to the same onClick, which toggles their
    // selection through resetCheck.
    View imeaView = finder.findRequiredView(source, R.id.lease_cb_imea, "field 'mCbImea' and method 'onClick'");
    target.mCbImea = ((Button)imeaView);
    imeaView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
    View underView = finder.findRequiredView(source, R.id.lease_cb_under, "field 'mCbUnder' and method 'onClick'");
    target.mCbUnder = ((Button)underView);
    underView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
    View upView = finder.findRequiredView(source, R.id.lease_cb_up, "field 'mCbUp' and method 'onClick'");
    target.mCbUp = ((Button)upView);
    upView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
    // The radio buttons use checked-change listeners, so one call arrives for the button being
    // checked and one for the button being unchecked. The target acts only on the checked one.
    View monthView = finder.findRequiredView(source, R.id.lease_rd_month, "field 'mRdMonth' and method 'onCheckedChanged'");
    target.mRdMonth = ((RadioButton)monthView);
    ((CompoundButton)monthView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    View quarterView = finder.findRequiredView(source, R.id.lease_rd_quarter, "field 'mRdQuarter' and method 'onCheckedChanged'");
    target.mRdQuarter = ((RadioButton)quarterView);
    ((CompoundButton)quarterView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    View yearView = finder.findRequiredView(source, R.id.lease_rd_year, "field 'mRdYear' and method 'onCheckedChanged'");
    target.mRdYear = ((RadioButton)yearView);
    ((CompoundButton)yearView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The commit button has no field. Only its click is wired, and onClick maps it to the order
    // request.
    finder.findRequiredView(source, R.id.lease_btn_commit, "method 'onClick'").setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the views.
   */
  public static void reset(LeaseFragment target)
  {
    target.mTvMoney = null;
    target.mTvParkName = null;
    target.mTvDate = null;
    target.mCbImea = null;
    target.mCbUnder = null;
    target.mCbUp = null;
    target.mRdMonth = null;
    target.mRdQuarter = null;
    target.mRdYear = null;
  }
}
