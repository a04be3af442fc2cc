/*
 * Shows park spaces as search rows with a name, an address and a favorite icon. Before the list
 * reaches ListBaseAdapter, any item whose id matches one in AppContext's favorite list is marked
 * as saved. getRealView reuses a row only when it carries a ViewHolder tag. It rebinds every view
 * from the current item and attaches a fresh click listener on each call, so a recycled row acts
 * on the item it now shows.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBaseAdapter;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.List;

public class ParkSpaceListSearchAdapter extends ListBaseAdapter<ParkSpace> {
	/**
	 * When true, the first row's name is drawn in orange and every other row in dark black.
	 */
	private boolean isDetail;
	
	public ParkSpaceListSearchAdapter() {}

	public ParkSpaceListSearchAdapter(boolean isDetail) {
		this.isDetail = isDetail;
	}

	@Override
	public void setData(List<ParkSpace> data) {
		// Only ever sets saved to true, so an item already flagged saved stays so even if it is no
		// longer a favorite; the cost is the data size times the favorites size.
		for (final ParkSpace ps : data) {
			for (ParkSpace fps : AppContext.getInstance().getFavParkSpace()) {
				if (ps.getId() == fps.getId()) {
					ps.setSaved(true);
				}
			}
		}
		super.setData(data);
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled view without a tag is treated as new, so the cast below never sees a missing
		// holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_parklot_search, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.pname.setTextColor(parent.getResources().getColor(
				isDetail && position == 0 ? R.color.orange : R.color.dark_black));
		final ParkSpace ps = getItem(position);
		vh.pname.setText(StringUtils.toString(ps.getName()));
		vh.addr.setText(StringUtils.toString(ps.getAddr()));
		vh.fav.setImageResource(ps.isSaved() ? R.drawable.shoucang
				: R.drawable.weishoucang);
		final ImageView favIv = vh.fav;
		// The icon changes only when saveFavParkSpace returns true, and it then follows whatever
		// saved state that call leaves on ps.
		vh.fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.getInstance().saveFavParkSpace(ps)) {
					favIv.setImageResource(ps.isSaved() ? R.drawable.shoucang
							: R.drawable.weishoucang);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_tv_pname)
		TextView pname;
		@InjectView(R.id.list_item_tv_addr)
		TextView addr;
		@InjectView(R.id.list_item_iv_fav)
		ImageView fav;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
