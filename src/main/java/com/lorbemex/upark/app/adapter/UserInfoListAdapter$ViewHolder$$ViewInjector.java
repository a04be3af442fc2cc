/*
 * Fills UserInfoListAdapter.ViewHolder with the avatar image view and the user-name and role-name
 * text views of a user row, and clears them in reset.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class UserInfoListAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes the finder fail with the quoted field name; each found view is cast to the
   * field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_iv_userhead, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_rolename, "field 'rolename'");
    target.rolename = (TextView) view;
  }

  /**
   * Drops all three view references held by the holder.
   */
  public static void reset(UserInfoListAdapter.ViewHolder target) {
    target.iv = null;
    target.username = null;
    target.rolename = null;
  }
}
