/*
 * Renders Order items as expense order rows and lets the swipe menu open only on rows awaiting
 * payment. getRealView reuses or inflates list_cell_expend_order and logs the order. It then fills
 * in the car number, amount, a time range, the parked duration, and the user and place names, and
 * styles the row by status. The swipe list asks getSwipEnableByPosition about each position, which
 * applies the same status 1 test.
 */
package com.lorbemex.upark.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.swipemenu.BaseSwipListAdapter;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.Order;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TLog;

public class OrderExpendListAdapter extends ListBasePageAdapter<Order> implements BaseSwipListAdapter{

	private static final String TAG = "OrderExpendListAdapter";

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null || convertView.getTag() ==null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_expend_order, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Order order = getItem(position);
		TLog.log(TAG, ".." + ":" + order.toString());
		vh.carno.setText(StringUtils.toString(order.getCar_no()));
		vh.money.setText(StringUtils.toMoney(order.getMoney()));
		// The range starts at in_date and ends with the time part of out_date, else udate, else
		// in_date itself; with no in_date, both ends come from cdate. substring(11) keeps
		// characters from index 11 on, so the chosen end value needs at least 11 characters.
		if(!StringUtils.isEmpty(order.getIn_date())&&!StringUtils.isEmpty(order.getOut_date())){
			vh.intime.setText(StringUtils.toString(order.getIn_date()) + "至" + StringUtils.toString(order.getOut_date().substring(11)));
		}else if(!StringUtils.isEmpty(order.getIn_date())&&!StringUtils.isEmpty(order.getUdate())){
			vh.intime.setText(StringUtils.toString(order.getIn_date()) + "至" + StringUtils.toString(order.getUdate().substring(11)));
		}else if(!StringUtils.isEmpty(order.getIn_date())){
			vh.intime.setText(StringUtils.toString(order.getIn_date()) + "至"+ StringUtils.toString(order.getIn_date().substring(11)));
		}else{
			vh.intime.setText(StringUtils.toString(order.getCdate()) + "至" + StringUtils.toString(order.getCdate().substring(11)));
		}
		
		// count_time must hold at least one colon; for example, 3:25 gives parked 3 hours 25
		// minutes, while a value without a colon throws ArrayIndexOutOfBoundsException at index 1.
		String time = "已停" 
				+ StringUtils.toString(order.getCount_time().split(":")[0]) 
				+ "小时" 
				+ StringUtils.toString((order.getCount_time().split(":")[1]) +"分钟");
		vh.time.setText(StringUtils.toSbs(time, parent.getContext().getResources().getColor(R.color.blue)));
		vh.uname.setText(StringUtils.toString(order.getUname()));	
		vh.addr.setText(StringUtils.toString(order.getGname()));
		int status = order.getStatus();
		// Status 1 is awaiting payment, 3 is paid, and any other value is cancelled. The lines
		// below give status 1 white status text, a visible icon, a selected status layout and an
		// orange amount; every other status gets black text and no icon.
		vh.status.setText((status==1)?"待支付":((status==3)?"付款成功":"已取消"));
		vh.status.setTextColor((status==1)?parent.getContext().getResources().getColor(R.color.white):parent.getContext().getResources().getColor(R.color.black));
		vh.ivStatus.setVisibility((status==1)?View.VISIBLE:View.GONE);
		vh.layStatus.setSelected((status==1)?true:false);
		// Only status 3 labels the amount as paid, so cancelled rows keep the awaiting-payment
		// label.
		vh.moneyStatus.setText((status==3)?"付款金额":"待支付金额");
		vh.money.setTextColor((status==1)?parent.getContext().getResources().getColor(R.color.orange):parent.getContext().getResources().getColor(R.color.black));
		
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.list_item_iv_status)
		ImageView ivStatus;
		@InjectView(R.id.list_item_tv_status)
		TextView status;
		@InjectView(R.id.list_item_tv_money)
		TextView money;
		@InjectView(R.id.list_item_tv_intime)
		TextView intime;
		@InjectView(R.id.list_item_tv_time)
		TextView time;
		@InjectView(R.id.list_item_tv_carno)
		TextView carno;
		@InjectView(R.id.list_item_tv_uname)
		TextView uname;
		@InjectView(R.id.list_item_tv_address)
		TextView addr;
		@InjectView(R.id.list_item_lay_status)
		RelativeLayout layStatus;
		@InjectView(R.id.list_item_tv_money_status)
		TextView moneyStatus;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		Order order = getItem(position);
		// A null order, or any status other than 1, disables swiping for that row.
		return (order!=null&&order.getStatus()==1);
	}
}
