/*
 * Renders Coupon items as list rows, reusing a tagged row view or inflating list_cell_coupon and
 * binding a ViewHolder to it. Each row shows the product name, an expiry line, the amount, a place
 * name and a status label. The row container's selected state marks any coupon whose status is not
 * 1.
 */
package com.lorbemex.upark.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.Coupon;
import com.lorbemex.upark.app.util.StringUtils;

public class CouponListAdapter extends ListBasePageAdapter<Coupon> {

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled view without a tag is inflated anew, since no holder could be read from it.
		if(convertView == null || convertView.getTag() ==null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_coupon, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Coupon coupon = getItem(position);
		vh.type.setText(StringUtils.toString(coupon.getPname()));
		vh.service.setText("有效期至"+StringUtils.toString(coupon.getOver_time()));
		vh.money.setText(StringUtils.toString(coupon.getMoney()));	
		vh.addr.setText(StringUtils.toString(coupon.getName()));
		int status = coupon.getStatus();
		// Status 1 reads unused, 2 used, and any other value expired; for example, 3 shows expired
		// and, on the next line, sets the container selected.
		vh.status.setText(status==1?"未使用":(status==2)?"已使用":"已过期");
		vh.lay.setSelected(status==1?false:true);
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_tv_type)
		TextView type;
		@InjectView(R.id.list_item_tv_service)
		TextView service;
		@InjectView(R.id.list_item_tv_money)
		TextView money;
		@InjectView(R.id.list_item_tv_addr)
		TextView addr;
		@InjectView(R.id.list_item_tv_status)
		TextView status;
		@InjectView(R.id.list_item_lay)
		ViewGroup lay;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
