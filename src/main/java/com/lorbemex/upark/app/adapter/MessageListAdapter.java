/*
 * Renders Message items as rows of list_cell_message, reusing the holder kept in a recycled view's
 * tag or inflating and tagging a new row. Each row shows the creation date, the message text and a
 * status icon.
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
import com.lorbemex.upark.app.bean.Message;
import com.lorbemex.upark.app.util.StringUtils;

public class MessageListAdapter extends ListBasePageAdapter<Message> {

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Also inflates when a recycled view has no tag, so the cast below always has a holder to
		// read.
		if(convertView == null || convertView.getTag() ==null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_message, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Message msg = getItem(position);
		vh.time.setText(StringUtils.toString(msg.getCdate()));
		vh.msg.setText(StringUtils.toString(msg.getMsg()));	
		// Status 1 picks the weidu drawable; every other value, including 0 or negatives, picks
		// yidu.
		vh.status.setImageResource((msg.getStatus()==1)?R.drawable.weidu:R.drawable.yidu);
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_tv_msg_time)
		TextView time;
		@InjectView(R.id.list_item_iv_msg_status)
		ImageView status;
		@InjectView(R.id.list_item_tv_msg)
		TextView msg;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
