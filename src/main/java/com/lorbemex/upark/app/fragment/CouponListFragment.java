/*
 * Shows a paged list of the user's coupons, cached under a key that includes the login uid. When
 * the fragment is opened with COUPON_LIST_FOR_RESULT set to true, as BasePayFragment.onGetDiscount
 * does, tapping a coupon with status 1 returns it under "coupon" with RESULT_OK and closes the
 * activity. Other statuses show a toast instead. Without the flag, a tap runs only the base
 * behaviour.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.adapter.CouponListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.Coupon;
import com.lorbemex.upark.app.bean.CouponList;
import com.lorbemex.upark.app.util.GsonUtils;

import java.io.Serializable;

/**
 * <p/>
 * 优惠券列表
 */
public class CouponListFragment extends BaseListPageFragment<Coupon> {

    /**
     * False unless the arguments set COUPON_LIST_FOR_RESULT, in which case a tap returns the
     * coupon to the caller.
     */
    private boolean forResult = false;
    
    public static String COUPON_LIST_FOR_RESULT = "COUPON_LIST_FOR_RESULT";
    
    @Override
    protected ListBasePageAdapter<Coupon> getListAdapter() {
        return new CouponListAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The cache key includes the login uid so users on one device do not share a cached list.
        return "coupon_list" + AppContext.getInstance().getLoginUid();
    }

    @Override
    protected CouponList parseList(byte[] data) throws Exception {
        CouponList couponList = null;
        // A NullPointerException during parsing yields an empty CouponList; other exceptions
        // propagate through the throws clause.
        try {
        	couponList = GsonUtils.toBean(data, new TypeToken<CouponList>() {} );
        } catch (NullPointerException e) {
        	couponList = new CouponList();
        }
        return couponList;
    }

    @Override
    protected CouponList readList(Serializable seri) {
        return (CouponList) seri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle bundle = getArguments();
        if (bundle != null) {
            forResult = bundle.getBoolean(COUPON_LIST_FOR_RESULT, false);
        }
    }
    
    @Override
    protected void sendRequestData() {
    	// Always queries with the logged-in uid and 0; results arrive in mHandler and are parsed
    	// by parseList.
    	UparkApi.merchantDiscountSearch(AppContext.getInstance().getLoginUid(), 0, mHandler);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	super.onItemClick(parent, view, position, id);
    	if (forResult) {
    		Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
    		// Only status 1 can be returned; the toast says the user should pick an unused coupon.
    		if (coupon.getStatus() != 1) {
    			AppContext.showToast("请选择未使用的优惠券");
    		} else {
    			// Reuses the activity's launch intent to carry the result under the "coupon" key
    			// that BasePayFragment.onActivityResult reads.
    			Intent intent = getActivity().getIntent();
    			Bundle bundle = new Bundle();
    	        bundle.putSerializable("coupon", coupon);
    	        intent.putExtras(bundle);
    	        getActivity().setResult(Activity.RESULT_OK, intent);
    	        getActivity().finish();
    		}
        }
    }
}
