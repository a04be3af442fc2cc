/*
 * Lists users with an avatar, a user name and a role name in a paged adapter. A row is inflated
 * only when the recycled view lacks a ViewHolder tag; otherwise its cached views are reused and
 * every one is rewritten for the item at the position.
 */
package com.lorbemex.upark.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.UserInfo;
import com.lorbemex.upark.app.util.PicassoUtil;

public class UserInfoListAdapter extends ListBasePageAdapter<UserInfo> {

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_user_mgr, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		UserInfo userInfo = getItem(position);
		// PicassoUtil gets the context, this row's reused image view, the user's image URL and the
		// touxiang drawable resource.
		PicassoUtil.loadImage(parent.getContext(), vh.iv, userInfo.getImgUrl(), R.drawable.touxiang);
		// String.valueOf turns a null name or role into the text "null" rather than throwing.
		vh.username.setText(String.valueOf(userInfo.getUserName()));
		vh.rolename.setText(String.valueOf(userInfo.getRoleName()));

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_iv_userhead)
		ImageView iv;
		@InjectView(R.id.list_item_tv_username)
		TextView username;
		@InjectView(R.id.list_item_tv_rolename)
		TextView rolename;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
