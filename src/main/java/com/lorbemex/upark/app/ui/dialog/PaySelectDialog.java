/*
 * Shows a bottom-anchored, full-width list of payment methods built from three parallel static
 * tables of ids, title strings and icons. It reports the tapped method to an OnPayItemClick
 * listener. The constructor fills the list; setType rebuilds it, skipping the first table entry
 * when type is 2 and giving the first entry a money text from the logged-in user. A row tap
 * records the item's payId, hands the item to the listener and dismisses, but only when a listener
 * is set. PayDialog reads the same tables to build its default entry.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.PayItem;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaySelectDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@InjectView(R.id.iv_close)
	ImageView mClose;
	@InjectView(R.id.listview)
	ListView mListView;
	@InjectView(R.id.tv_total)
	TextView mTvTotal;

	List<PayItem> mDatas = new ArrayList<PayItem>();
	PayItem mPayItem;
	PayDialogAdapter mAdapter;
	
	private CheckedTextView multiple;
	private int payId;
	private OnPayItemClick mListener;
	/**
	 * Index i of idRes, ivRes and tvRes describes one method, so the three arrays must keep the
	 * same length and order; PayDialog reads them by index too.
	 */
	protected static int[] idRes = new int[]{1,2,3};
	protected static int[] ivRes = new int[]{R.drawable.tingchekabai,R.drawable.zhifubao,R.drawable.weixinzhifu};
	protected static int[] tvRes = new int[]{R.string.dialog_pay_tingcheka,R.string.dialog_pay_zhifubao,R.string.dialog_pay_weixin};
	private BaseBean<String> payBean;
    private int type;

	private PaySelectDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, flag, cancelListener);
	}
	
	public OnPayItemClick getmListener() {
		return mListener;
	}

	public void setmListener(OnPayItemClick mListener) {
		this.mListener = mListener;
	}

	@SuppressLint("InflateParams")
	public PaySelectDialog(Context context, int defStyle) {
		super(context, defStyle);
		// type is still 0 during construction, so start stays 0 and all three methods are listed,
		// without the money text that setType adds.
		int start = 0;
		// set content
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final View contentView = getLayoutInflater().inflate(
				R.layout.dialog_pay_select, null);
		super.setContentView(contentView);
		ButterKnife.inject(this);
		
		mListView.setItemsCanFocus(false);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.quick_option_close);
		operatingAnim.setInterpolator(new LinearInterpolator());
		mClose.startAnimation(operatingAnim);
		
		if (type==2){
			start = 1;
		}
		// The loop is bounded by tvRes but indexes all three tables.
		for (int i=start;i<tvRes.length; i++){
			PayItem payItem =new PayItem(idRes[i], tvRes[i], ivRes[i]);
			mDatas.add(payItem);
		}
		
		
		mAdapter = new PayDialogAdapter(0, mDatas);
		mListView.setAdapter(mAdapter);
		
		// swallow touches on the content so they do not reach the dialog behind
		contentView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                return true;
            }
        });
	}

	public BaseBean<String> getPayBean() {
		return payBean;
	}

	public void setPayBean(BaseBean<String> payBean) {
		this.payBean = payBean;
	}

	public int getType() {
		return type;
	}

	/**
	 * Rebuilds the list for the given type; for example, type 2 starts at index 1 and lists ids 2
	 * and 3, while any other type lists ids 1 to 3.
	 */
	public void setType(int type) {
		this.type = type;
		if (mDatas!=null){
			mDatas.clear();
		}
		int start = 0;
		if (type==2){
			start = 1;
		}
		for (int i=start;i<tvRes.length; i++){
			PayItem payItem =new PayItem(idRes[i], tvRes[i], ivRes[i]);
			if (i==0){
                // Only index 0 gets content, the logged-in user's car money prefixed with ￥.
                payItem.setContent("￥"+AppContext.getInstance().getLoginUser().getCarMoney());
            }
			mDatas.add(payItem);
		}
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	public PaySelectDialog(Context context){
    	this(context, R.style.quick_option_dialog);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// full screen width, anchored at the bottom
		getWindow().setGravity(Gravity.BOTTOM); 
		WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =  display.getWidth(); // 设置宽度
        getWindow().setAttributes(params);
	}

	@Override
	@OnClick({ R.id.iv_close, R.id.positive_bt })
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_close:
			dismiss();
			break;
			
		default:
			break;
		}
	}

	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(final AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent, which goes to the adapter's getItem, so position
		// maps directly into mDatas.
		PayItem item = (PayItem)parent.getItemAtPosition(position);
		payId = item.payId;
		// Without a listener the tap only records payId, and the dialog stays open.
		if (mListener != null){
			mListener.itemClick(item);
			dismiss();
		}
	}

	/**
	 * Same shape as PayDialog's adapter, but its rows also show the item's content text and hide
	 * the arrow icon.
	 */
	class PayDialogAdapter extends BaseAdapter {

		private List<PayItem> mDatas;
		private boolean showChk = true;
		private int select;

		public PayDialogAdapter(int select, List<PayItem> mDatas) {
			this.select = select;
			this.mDatas = mDatas;

		}

		public int getCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		public PayItem getItem(int position) {
			return mDatas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			DialogHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_cell_dialog_pay, null, false);
				vh = new DialogHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (DialogHolder) convertView.getTag();
			}
			PayItem payItem = getItem(position);
			vh.titleTv.setText(payItem.payTitle);
			// Only the first method gets content from setType; the other rows show whatever
			// StringUtils.toString returns for the item's content.
			vh.contentTv.setText(StringUtils.toString(payItem.getContent()));
			vh.checkIv.setImageResource(payItem.payRes);
			return convertView;
		}

		class DialogHolder {

			@InjectView(R.id.title_tv)
			CheckedTextView titleTv;
			@InjectView(R.id.content_tv)
			TextView contentTv;
			@InjectView(R.id.cb_select)
			CheckBox checkRb;
			@InjectView(R.id.list_divider)
			View divider;
			@InjectView(R.id.iv_to_select)
			ImageView selectIv;
			@InjectView(R.id.iv_select)
			ImageView checkIv;

			public DialogHolder(View view) {
				ButterKnife.inject(this, view);
				selectIv.setVisibility(View.GONE);
			}
		}

		public boolean isShowChk() {
			return showChk;
		}

		public void setShowChk(boolean showChk) {
			this.showChk = showChk;
		}

	}
	
	/**
	 * Implemented by PayDialog, which copies the picked item into its own single entry.
	 */
	public interface OnPayItemClick{
		void itemClick(PayItem payItem);
	}

}
