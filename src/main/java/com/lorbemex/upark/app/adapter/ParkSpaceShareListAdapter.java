/*
 * Renders a paged list of park spaces as share rows showing an address, a description and a status
 * label. A row is inflated once and reused through its ViewHolder tag. Each bind reads the item at
 * the position and rewrites every view, so no value carries over from an earlier item.
 */
package com.lorbemex.upark.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.util.StringUtils;

public class ParkSpaceShareListAdapter extends
		ListBasePageAdapter<ParkSpace> {
	private Activity ctx;
	
	public ParkSpaceShareListAdapter(Activity ctx) {
		this.ctx = ctx;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_park_share, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ParkSpace ps = getItem(position);
		// Type 2 hides the status label with INVISIBLE, which keeps its space, so rows of both
		// kinds stay aligned.
		vh.status.setVisibility(ps.getType() == 2 ? View.INVISIBLE
				: View.VISIBLE);
		vh.parkname.setText(StringUtils.toString(ps.getPark_addr()));

		vh.pno.setText(StringUtils.toString(ps.getDescr()));

		// Status 1 gives the first label and the unselected state; any other value, including 0,
		// gives the second label with the view selected.
		vh.status.setText(ps.getStatus() == 1 ? "未上线" : "已上线");
		vh.status.setSelected(ps.getStatus() == 1 ? false : true);

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_tv_parkno)
		TextView pno;
		@InjectView(R.id.list_item_tv_status)
		TextView status;
		@InjectView(R.id.list_item_tv_park_name)
		TextView parkname;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
