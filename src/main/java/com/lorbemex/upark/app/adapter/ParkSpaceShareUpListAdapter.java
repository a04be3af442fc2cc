/*
 * Binds a paged list of shared park spaces to rows showing an online toggle, a car number or
 * placeholder, the address with its description, the current time, a meeting window and a phone
 * action. Both clickable views forward to the single listener passed in and carry the row's
 * ParkSpace as their tag. The listener therefore tells rows apart by tag and actions by view id.
 */
package com.lorbemex.upark.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.util.StringUtils;

public class ParkSpaceShareUpListAdapter extends
		ListBasePageAdapter<ParkSpace> {
	private Activity ctx;
	/**
	 * Receives clicks from the submit button and the phone view of every row; when it is null,
	 * those clicks do nothing.
	 */
	private View.OnClickListener listener;
	public ParkSpaceShareUpListAdapter(Activity ctx,View.OnClickListener listener) {
		this.ctx = ctx;
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_shareing, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ParkSpace mPark = getItem(position);
		// Status 1 shows the first label unselected; any other status shows the second label
		// selected.
		vh.btnSubmit.setSelected(mPark.getStatus() == 1 ? false:true);
		vh.btnSubmit.setText(mPark.getStatus() == 1 ? "上线" : "离线");
		
		String carno = StringUtils.toString(mPark.getCar_no());
		
		// An empty car number means no order yet, so a gray placeholder is shown; otherwise the
		// number itself is shown in red.
		if( StringUtils.isEmpty(carno)){
			vh.tvNoOrder.setText("未出订单");		
			vh.tvNoOrder.setTextColor(parent.getContext().getResources().getColor(R.color.gray));
		}else{
			vh.tvNoOrder.setText(StringUtils.toString(mPark.getCar_no()));
			vh.tvNoOrder.setTextColor(parent.getContext().getResources().getColor(R.color.red));
		}
		vh.tvAddr.setText(StringUtils.toString(mPark.getPark_addr())+"  "+StringUtils.toString(mPark.getDescr()));
		// toSbs receives the current-time value and the blue color to build the styled text for
		// this view.
		vh.tvUseTime.setText(
				StringUtils.toSbs(mPark.getCur_time(),parent.getContext().getResources().getColor(R.color.blue)));
		
		
		vh.btnPhone
				.setOnClickListener( new  View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onClick(v);
						}
					}
				} );
		
		
		
		// Each end is parsed with "yyyy-MM-dd HH:mm" and reformatted as "HH:mm", so a start at
		// 08:30 and an end at 10:00 give "08:30 — 10:00"; the date part is dropped.
		String meetTime = StringUtils.getDataTime("HH:mm", StringUtils.getDate("yyyy-MM-dd HH:mm",mPark.getStart_time()))+" — "+ 
				StringUtils.getDataTime("HH:mm", StringUtils.getDate("yyyy-MM-dd HH:mm",mPark.getEnd_time()));
		vh.tvMeetTime.setText(meetTime);
		
		// Tags are rewritten on every bind, so a recycled row hands the listener its current item
		// rather than the one it showed before.
		vh.btnSubmit.setTag(mPark);
		vh.btnPhone.setTag(mPark);
		vh.btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(v);
				}
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.share_up_btn_submit)
		Button btnSubmit;
		@InjectView(R.id.share_up_tv_addr)
		TextView tvAddr;
		@InjectView(R.id.share_up_tv_usetime)
		TextView tvUseTime;
		@InjectView(R.id.share_up_tv_meettime)
		TextView tvMeetTime;
		@InjectView(R.id.share_up_tv_callphone)
		TextView btnPhone;
		@InjectView(R.id.share_up_tv_no_order)
		TextView tvNoOrder;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
