/*
 * Lets a logged-in user top up a parking card. The balance is fetched on every resume, parsed into
 * a UserSlider and shown as money. A grid of preset amounts, read from an int array resource,
 * fills the amount box when tapped and highlights the tapped cell. Submit validates the typed
 * amount into the money field and opens the pay dialog. sendRequestDataPay validates again before
 * sending the pay request with the chosen payment.
 */
package com.lorbemex.upark.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.UserSlider;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;

/**
 * 停车卡存值
 */
public class ParkCardRechargeFragment extends BaseRequestFragment<UserSlider>  implements AdapterView.OnItemClickListener{
	@InjectView(R.id.park_card_recharge_sup_money)
    TextView mTvSupMoney;
    @InjectView(R.id.park_card_recharge_edt_money)
    EditText mEdtMoney;
    @InjectView(R.id.gridview)
	GridView gridview;
    /**
     * Last tapped grid cell, kept so its highlight can be cleared when another cell is tapped.
     */
    private View selectView;
    /**
     * Preset amounts from the recharge_prices resource; null until initData runs, and the adapter
     * counts 0 items while it is null.
     */
    int[] mDatas;
    /**
     * Validated amount, written only when prepareSendPay accepts the input, and then read by the
     * dialog and the pay request.
     */
    private double money;
    
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_parkcard_recharge;
	}
	
	@Override
    @OnClick({R.id.park_card_recharge_btn_submit})
    public void onClick(View v) {
        // The base handler runs first for every click, then the submit case adds its own checks.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.park_card_recharge_btn_submit:
                if(prepareSendPay()){
                    // The dialog shows the amount that prepareSendPay has just stored in money.
                    showPayDialog(money,"本次充值金额",2,"选择充值支付方式");
                }
                break;
        }
    }
	
	@Override
	protected boolean prepareSendPay() {
        boolean ok = false;
        if (StringUtils.isEmpty(mEdtMoney.getText().toString())) {
            AppContext.showToast(R.string.park_card_recharge_tip_no_money);
            // Focus returns to the amount box only for empty input; the other failures just show a
            // toast.
            mEdtMoney.requestFocus();
        } else if (StringUtils.toDouble(mEdtMoney.getText().toString()) <= 0.0) {
        	 AppContext.showToast(R.string.park_card_recharge_tip_money);
		}else {
            double total = StringUtils.toDouble(mEdtMoney.getText().toString());
            if (total > 999999) {
                AppContext.showToast(R.string.park_card_recharge_tip_max_money);
            } else if (total < 0.01) {
                AppContext.showToast(R.string.park_card_recharge_tip_min_money);
            } else {
                money = total;
                ok = super.prepareSendPay();
            }
        }
        return ok;
    }
	
	@Override
	protected void sendRequestDataPay(int payment, long coupon) {
        // Validates the current text again, so money matches what is in the box when the request
        // is built.
        if(prepareSendPay())
        	UparkApi.payInfo(1, money,
					2, payment, AppContext.getInstance().getLoginUid(), 2L, null, -1L, -1L, mHandlerPay);
    }

    @Override
	public void initData() {
		super.initData();
		// The array must be loaded before the adapter is set, because the adapter reads mDatas for
		// its count and cell text.
		mDatas = getContext().getResources().getIntArray(R.array.recharge_prices);
		gridview.setAdapter(new RechageAdp());
	}
    
    @Override
    public void onResume() {
        super.onResume();
        // Asks for the balance on each resume, so a completed recharge shows when the user comes
        // back.
        sendRequestData();
    }
    
    @Override
    protected void sendRequestData(){
        super.sendRequestData();
        UparkApi.userSidebar(AppContext.getInstance().getLoginUid(), mHandler);
    }
	
	@Override
    protected BaseBean<UserSlider> parseData(byte[] result) {
        return GsonUtils.toBean(result, new TypeToken<BaseBean<UserSlider>>(){});
    }
	
	@Override
    protected void executeOnLoadDataSuccess(UserSlider data) {
        // The balance is converted to double and formatted by StringUtils.toMoney before display.
        mTvSupMoney.setText(StringUtils.toMoney(data.getMoney().doubleValue()));
    }

	/**
	 * Adapter for the preset grid, backed directly by the fragment's mDatas array.
	 */
	class RechageAdp extends BaseAdapter{
	    public RechageAdp() {
        }
        
        @Override
        public Integer getItem(int position) {
            // Returns the preset amount at position, boxed as Integer.
            return mDatas[position];
        }
        
	    @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.length;
        }
	    
	    @Override
        public long getItemId(int position) {
            return 0;
        }
	    
	    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
	    	ViewHolder vh;
	    	// A recycled cell is reused only when it carries a holder in its tag; otherwise a new
	    	// cell is inflated and its holder is saved in the tag for later reuse.
	    	if(convertView != null && convertView.getTag() != null)
	    		vh = (ViewHolder) convertView.getTag();
	    	else{
	    		convertView = ((LayoutInflater)getContext().
	    				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_cell_recharge_item, null);
	    		vh = new ViewHolder(convertView);
	    		convertView.setTag(vh);
	    	}
	    	// Prefixes the amount with a yuan sign, so a preset of 50 shows as "￥50".
	    	vh.money.setText(StringUtils.toString("￥"+mDatas[position]));
	        return convertView;
	    }
	    
	    class ViewHolder{
	        @InjectView(R.id.list_item_recharge_tv_money)
            TextView money;   
	        public ViewHolder(View view){
	            ButterKnife.inject(this, view);
	        }
	    }
	}

    @Override
    @OnItemClick(R.id.gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the preset into the amount box, so submit validates it like typed input.
        mEdtMoney.setText(StringUtils.toString(mDatas[position]));
        
        // Clears the old highlight before marking the tapped cell, so only one cell stays
        // selected.
        if(selectView != null)
        	selectView.setSelected(false);
        
        selectView = view;
        selectView.setSelected(true);
    }
}
