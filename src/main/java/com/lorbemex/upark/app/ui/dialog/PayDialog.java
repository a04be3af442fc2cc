/*
 * Shows a bottom-anchored, full-width payment sheet that lists one chosen payment method, an
 * optional coupon row, a total and a parking lot name. The constructor inflates the layout, binds
 * the views and seeds mDatas with a single PayItem taken from PaySelectDialog's static tables;
 * setType later rebuilds that entry, and the setters fill in the texts. Tapping the list row opens
 * a PaySelectDialog with this dialog as its listener, and itemClick copies the picked method into
 * the single list entry. The confirm button reports the method id and coupon id through
 * OnPayClick, then closes the dialog.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Coupon;
import com.lorbemex.upark.app.bean.PayItem;
import com.lorbemex.upark.app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener,PaySelectDialog.OnPayItemClick {

	@InjectView(R.id.iv_close)
	ImageView mClose;
	@InjectView(R.id.listview)
	ListView mListView;
	@InjectView(R.id.tv_total)
	TextView mTvTotal;
	@InjectView(R.id.title_tv)
	TextView mTvTitle;
	@InjectView(R.id.tv_coupon)
	TextView mTvCoupon;
    @InjectView(R.id.tv_company)
    TextView mTvCompany;
    @InjectView(R.id.lay_coupon)
    ViewGroup mLayCoupon;
    
	/**
	 * Holds exactly one entry after the constructor or setType; itemClick edits index 0 in place
	 * and relies on it existing.
	 */
	List<PayItem> mDatas = new ArrayList<PayItem>();
	/**
	 * The method that confirm reports; after itemClick it is the same object as mDatas.get(0).
	 */
	PayItem mPayItem;
	PayDialogAdapter mAdapter;
	
	private CheckedTextView multiple;
	private int payId;
	private OnPayClick mClick;
	private double money;
    /**
     * Stays null until setCoupon receives a non-null value; confirm then sends its id, otherwise
     * -1.
     */
    private Coupon coupon;
    private BaseBean<String> payBean;
    /**
     * 2 picks the second table entry and hides the coupon row; any other value picks the first
     * entry and shows the row.
     */
    private int type;
    private Fragment _fragment;

    /**
     * A null coupon is ignored, leaving any earlier coupon and its text in place. This writes
     * mTvCoupon without a null check, so it belongs after construction.
     */
    public void setCoupon(Coupon coupon){
    	if (coupon == null)
    		return;
		this.coupon = coupon;
		mTvCoupon.setText("￥"+StringUtils.toString(coupon.getMoney()));
	}
    
    public Fragment get_fragment() {
		return _fragment;
	}

	public void set_fragment(Fragment _fragment) {
		this._fragment = _fragment;
	}

	/**
	 * The value is stored even when the text cannot be written; zero is stored but leaves the
	 * previous total text as it was. The pattern #0.00 gives two decimals and a leading zero, e.g.
	 * 5 becomes ￥5.00 and 0.5 becomes ￥0.50.
	 */
	public void setMoney(double money) {
		this.money = money;
		if (mTvTotal != null && money!=0){
			mTvTotal.setText("￥"+new DecimalFormat("#0.00").format(money));
		}
	}
    
    /**
     * Titles that StringUtils.isEmpty rejects are skipped, keeping the title already shown.
     */
    public void setTitle(String title){
    	if (mTvTitle != null && !StringUtils.isEmpty(title)){
    		mTvTitle.setText(title);
    	}
    }
    
    /**
     * 设置 停车场名 
     * @param name
     */
    public void setCompanyName(String name){
        if (mTvCompany != null && !StringUtils.isEmpty(name)){
            mTvCompany.setText(name);
        }
    }

	private PayDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, flag, cancelListener);
	}
	
	public OnPayClick getmClick() {
		return mClick;
	}

	public void setmClick(OnPayClick mClick) {
		this.mClick = mClick;
	}

	/**
	 * The whole view tree is built here rather than in onCreate, so the setters can write to the
	 * views right after construction.
	 */
	@SuppressLint("InflateParams")
	public PayDialog(Context context, int defStyle) {
		super(context, defStyle);
		
		// set content
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final View contentView = getLayoutInflater().inflate(
				R.layout.dialog_pay, null);
		super.setContentView(contentView);
		// Binding looks the views up in the dialog's content, so it has to follow setContentView.
		ButterKnife.inject(this);
		
		mListView.setItemsCanFocus(false);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.quick_option_close);
		operatingAnim.setInterpolator(new LinearInterpolator());
		mClose.startAnimation(operatingAnim);
		
		// type is still its default 0 at this point, so this picks table entry 0 (id 1) and shows
		// the coupon row; setType makes the same choice again later.
		if (type==2){
			mPayItem =new PayItem(PaySelectDialog.idRes[1], PaySelectDialog.tvRes[1], PaySelectDialog.ivRes[1]);
			if (mLayCoupon!=null){
				mLayCoupon.setVisibility(View.GONE);
			}
		}else{
			mPayItem =new PayItem(PaySelectDialog.idRes[0], PaySelectDialog.tvRes[0], PaySelectDialog.ivRes[0]);
			if (mLayCoupon!=null){
				mLayCoupon.setVisibility(View.VISIBLE);
			}
		}
		mDatas.add(mPayItem);
		// The select argument 0 is stored by the adapter but not read by getView.
		mAdapter = new PayDialogAdapter(0, mDatas);
		
		// money is also still 0 here, so the total text is written only through setMoney.
		if (money != 0){
			mTvTotal.setText("￥"+new DecimalFormat("#0.00").format(money));
		}
		mListView.setAdapter(mAdapter);
	}

	public BaseBean<String> getPayBean() {
		return payBean;
	}

	public void setPayBean(BaseBean<String> payBean) {
		this.payBean = payBean;
	}

	public PayDialog(Context context){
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
        // Display.getWidth gives the display width in pixels, so the sheet spans the screen.
        params.width =  display.getWidth(); // 设置宽度
        getWindow().setAttributes(params);
	}

	/**
	 * Handles the three views wired to it by the injector; any other id reaches default and does
	 * nothing.
	 */
	@Override
	@OnClick({ R.id.iv_close, R.id.positive_bt,R.id.lay_coupon })
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_close:
			dismiss();
			break;

		case R.id.positive_bt:
			if (mClick != null && mPayItem != null) {
                // Sends the current method's payId and the coupon's id, or -1 when no coupon is
                // set; for example, method id 1 with no coupon yields onClick(1, -1).
                mClick.onClick(mPayItem.payId, coupon==null?-1:coupon.getId());
            }
			// Dismisses even when no listener is set, so confirm always closes the sheet.
			dismiss();
			break;

        case R.id.lay_coupon://优惠
            // The coupon row leaves the dialog open, so a coupon later passed through setCoupon
            // lands in the visible sheet.
            if (mClick != null) {
                mClick.onGetDiscount();
            }
            break;
		
		default:
			break;
		}
	}

	@Override
	@OnItemClick(R.id.listview)
	public void onItemClick(final AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is not used, since the list holds one entry; this dialog, which
		// implements OnPayItemClick, and the current type are handed to DialogHelper.
		PaySelectDialog dialog = DialogHelper.getPaySelectDialog(getContext(),this,type);
		dialog.show();
	}

	/**
	 * Adapter over the shared mDatas list; its select and showChk values are stored but getView
	 * does not read them.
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

		/**
		 * Reuses a recycled row through the holder kept in its tag. Only the title and the icon
		 * are set, from the item's payTitle and payRes.
		 */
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
			vh.titleTv.setText(getItem(position).payTitle);
			vh.checkIv.setImageResource(getItem(position).payRes);
			return convertView;
		}

		class DialogHolder {

			@InjectView(R.id.title_tv)
			CheckedTextView titleTv;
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
				// The arrow icon is made visible in this dialog's rows, while PaySelectDialog
				// hides it in its own.
				selectIv.setVisibility(View.VISIBLE);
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
	 * Callback to whoever owns the sheet; onClick carries the chosen method id and the coupon id,
	 * or -1 when there is none.
	 */
	public interface OnPayClick{
		void onClick(int payId,long couponId);
        void onGetDiscount();//优惠
	}

	/**
	 * Called back from the picker with the chosen item; null is ignored and changes nothing.
	 */
	@Override
	public void itemClick(PayItem payItem) {
		if (payItem != null){
			// Copies into the existing list entry instead of replacing it, so the adapter's list
			// keeps its single element and mPayItem points at that same entry.
			mPayItem = mDatas.get(0);
			mPayItem.payId = payItem.payId;
			mPayItem.payRes = payItem.payRes;
			mPayItem.payTitle = payItem.payTitle;
			// payId mirrors the choice but is not read elsewhere in this class.
			payId = mPayItem.payId;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Safe to call after construction because it rebuilds the list and notifies the adapter; for
	 * example, type 2 leaves one entry built from table index 1 (id 2) and hides the coupon row.
	 */
	public void setType(int type) {
		this.type = type;
		if (type==2){
			mPayItem =new PayItem(PaySelectDialog.idRes[1], PaySelectDialog.tvRes[1], PaySelectDialog.ivRes[1]);
			if (mLayCoupon!=null){
				mLayCoupon.setVisibility(View.GONE);
			}
		}else{
			mPayItem =new PayItem(PaySelectDialog.idRes[0], PaySelectDialog.tvRes[0], PaySelectDialog.ivRes[0]);
			if (mLayCoupon!=null){
				mLayCoupon.setVisibility(View.VISIBLE);
			}
		}
		if (mDatas!=null){
			mDatas.clear();
		}
		mDatas.add(mPayItem);
		if (mAdapter != null)
		mAdapter.notifyDataSetChanged();
	}
}
