/*
 * Binds the three row views of a search-list cell to the ParkSpaceListSearchAdapter.ViewHolder
 * fields, and clears them again in reset; ButterKnife.inject in the holder's constructor leads
 * here.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class ParkSpaceListSearchAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails through the finder if its id is absent, and the quoted field name appears in
   * that error; each cast fails if the layout uses another view type.
   */
  public static void inject(ButterKnife.Finder finder, final ParkSpaceListSearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_tv_pname, "field 'pname'");
    target.pname = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_addr, "field 'addr'");
    target.addr = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_iv_fav, "field 'fav'");
    target.fav = (ImageView) view;
  }

  /**
   * Nulls every field so the holder no longer refers to the row views.
   */
  public static void reset(ParkSpaceListSearchAdapter.ViewHolder target) {
    target.pname = null;
    target.addr = null;
    target.fav = null;
  }
}
