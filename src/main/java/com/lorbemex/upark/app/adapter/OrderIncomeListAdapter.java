/*
 * Renders ParkSpace records as income rows of list_cell_income_order, reusing a tagged row or
 * inflating and tagging a new one. Each row shows the space name with its description, the total
 * amount and three signed component amounts. It also shows the date, the rental duration and the
 * id.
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

public class OrderIncomeListAdapter extends ListBasePageAdapter<ParkSpace>{
	
	/**
	 * Set only by the constructor; getRealView takes its context from the parent view instead.
	 */
	private Activity ctx;
	
	public OrderIncomeListAdapter(Activity ctx){
		this.ctx = ctx;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null || convertView.getTag() ==null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_income_order, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		ParkSpace ps = getItem(position);
		vh.descr.setText(StringUtils.toString(ps.getName()) + " " +StringUtils.toString(ps.getDescr()));
		vh.totalMoney.setText(StringUtils.toMoney(ps.getMoney()) + "元");
		// The sign shows direction: real_money gets a plus prefix, while manager_money and
		// info_money get a minus, and each amount ends with the yuan character.
		vh.realMoney.setText("+" + StringUtils.toMoney(ps.getReal_money()) + "元");
		vh.managerMoney.setText("-" + StringUtils.toMoney(ps.getManager_money()) + "元");
		vh.infoMoney.setText("-" + StringUtils.toMoney(ps.getInfo_money()) + "元");
		String od = StringUtils.toString(ps.getUdate());
		// Keeps the first 10 characters, so a longer udate shows only its leading part, while a
		// value of 10 or fewer characters is shown whole.
		if(od.length()>10)
			od = od.substring(0, 10);
		vh.orderDate.setText(od);
		
		// The label and getParkTime are joined before toSbs, which also receives the blue color
		// resource.
		vh.time.setText(StringUtils.toSbs("出租时长:" + ps.getParkTime(),parent.getContext().getResources().getColor(R.color.blue)));
		vh.orderNo.setText(StringUtils.toString(ps.getId()));
		return convertView;
	}
	
	static class ViewHolder {
		@InjectView(R.id.list_item_tv_total_money)
		TextView totalMoney;
		@InjectView(R.id.list_item_tv_real_money)
		TextView realMoney;
		@InjectView(R.id.list_item_tv_manager_money)
		TextView managerMoney;
		@InjectView(R.id.list_item_tv_info_money)
		TextView infoMoney;
		@InjectView(R.id.list_item_tv_time)
		TextView time;
		@InjectView(R.id.list_item_tv_orderno)
		TextView orderNo;
		@InjectView(R.id.list_item_tv_order_date)
		TextView orderDate;
		@InjectView(R.id.list_item_tv_descr)
		TextView descr;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
