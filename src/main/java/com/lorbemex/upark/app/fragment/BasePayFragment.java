/*
 * Drives a payment flow. showPayDialog opens a PayDialog that calls back onClick with a pay id and
 * a discount id. onClick stores payId and calls sendRequestDataPay, which subclasses override to
 * place an order with mHandlerPay as its response handler. A successful reply's data string goes
 * to pay, which starts Alipay for ZFB or WeChat for WXP and ignores every other id. Alipay runs on
 * a worker thread and posts its raw result to alipayHandler, while WeChat sends a WXPayReq through
 * the IWXAPI registered in onActivityCreated. onGetDiscount and onActivityResult let the user pick
 * a coupon that is pushed into the dialog while it is showing.
 */
package com.lorbemex.upark.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.base.BaseFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Coupon;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.tool.pay.alipay.PayResult;
import com.lorbemex.upark.app.tool.pay.wxpay.WXPayReq;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.ui.dialog.PayDialog;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * <p/> 支付Fragment
 */
public abstract class BasePayFragment extends BaseFragment implements
		PayDialog.OnPayClick {
	/**
	 * EQZ and YLP are separate cases in pay alongside TCK, ZFB and WXP; all five ids are distinct,
	 * and only ZFB and WXP start a payment there.
	 */
	public final static int EQZ = 4;
	public final static int YLP = 5;
	/**
	 * 停车卡
	 */
	public final static int TCK = 1;
	/**
	 * 支付宝
	 */
	public final static int ZFB = 2;
	/**
	 * 微信
	 */
	public final static int WXP = 3;
	
	/**
	 * Set by onClick before the order request and read again in mHandlerPay.onSuccess, so the
	 * reply is routed to the method chosen at click time.
	 */
	protected int payId;
	/**
	 * Holds the dialog created by showPayDialog; onActivityResult writes a chosen coupon into it
	 * only while it is showing.
	 */
	private PayDialog _payDialog;
	
	/**
	 * Created and registered in onActivityCreated; payWx needs that to have happened before it
	 * calls sendReq.
	 */
	private IWXAPI api;
	private final static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";

	/**
	 *  支付宝支付结果监听器
	 */
	@SuppressLint("HandlerLeak")
	private Handler alipayHandler = new Handler() {
        // Receives the raw result string that payAlipay's worker thread posts; only what == 2 is
        // handled, other messages are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000") && isAdded()) {
                    // The isAdded check keeps getActivity() non-null here; any status other than
                    // "9000" falls through with no message and leaves the screen open.
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } 
                break;
            }
        };
    };
    
    /**
     * Empty hook; a subclass overrides it to send the order request and passes mHandlerPay, so the
     * reply reaches pay().
     */
    protected void sendRequestDataPay(int payId, long discountId){
    	
    };

	/**
	 * Handles the order reply, whose data string is the parameter set for the chosen payment
	 * method.
	 */
	protected final AsyncHttpResponseHandler mHandlerPay = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			try {
				if (isAdded()) {
					// The anonymous TypeToken subclass keeps the generic argument String so Gson
					// can build BaseBean<String>.
					BaseBean<String> dataBean = GsonUtils.toBean(bytes, new TypeToken<BaseBean<String>>() {});
					if (dataBean != null && dataBean.OK()) {
						hideWaitDialog();
						// The wait dialog is hidden before the hand-off so it does not stay over
						// the payment UI.
						pay(payId, dataBean.getData());
					} else {
						hideWaitDialog();
						AppContext.showToast(dataBean.getMsg());
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception during parsing or dispatch is routed here, so the user sees the
				// same failure toast as for a network error.
				onFailure(statusCode, headers, bytes, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			// The reply can arrive after the fragment is detached, so the UI is touched only while
			// it is still added.
			if (isAdded()) {
				hideWaitDialog();
				AppContext.showToast("下单失败");
			}

		}
	};
	
	/**
	 * Checks network connectivity only.
	 */
	protected boolean prepareSendPay() {
		return TDevice.hasInternet();
	}
	
	/**
	 * 显示支付dialog
	 * 
	 * @param price
	 *            费用
	 * @param companyName
	 *            商户名称
	 */
	public void showPayDialog(double price, String companyName) {
		// Builds a new dialog on each call, replacing any earlier reference. It registers this
		// fragment as the click listener and hands itself over through set_fragment.
		if (isAdded()) {
			_payDialog = DialogHelper.getPayDialog(getActivity());
			_payDialog.setmClick(this);
			_payDialog.setMoney(price);
			_payDialog.setCompanyName(companyName);
			_payDialog.set_fragment(this);
			if (_payDialog != null) {
				_payDialog.show();
			}
		}
	}

	/**
	 * 显示支付dialog
	 * 
	 * @param price
	 *            费用
	 * @param companyName
	 *            商户名称
	 */
	public void showPayDialog(double price, String companyName, int type, String title) {
		if (isAdded()) {
			// Unlike the other overload, this reuses a dialog from an earlier call, then
			// overwrites its title, money, company name and type.
			if(_payDialog == null){
				_payDialog = DialogHelper.getPayDialog(getActivity());
			}
			_payDialog.setTitle(title);
			_payDialog.setmClick(this);
			_payDialog.setMoney(price);
			_payDialog.setCompanyName(companyName);
			_payDialog.set_fragment(this);
			_payDialog.setType(type);
			if (_payDialog != null) {
				_payDialog.show();
			}
		}

	}
    /**
     * 开始准备支付
     * @param payId
     * @param discountId
     */
	@Override
	public void onClick(int payId, long discountId) {
		this.payId = payId;
		// A payId of 0 sends no request, although the field is still overwritten.
		if (payId != 0) {
			sendRequestDataPay(payId, discountId);
		}
	}
	
	@Override
	public void onGetDiscount() {
		// Opens the coupon list inside SimpleBackActivity with COUPON_LIST_FOR_RESULT set to true,
		// so tapping a coupon returns it instead of only viewing it.
		Intent intent = new Intent(getContext(), SimpleBackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(CouponListFragment.COUPON_LIST_FOR_RESULT, true);
		intent.putExtra("BUNDLE_KEY_PAGE",
				SimpleBackPage.COUPON_LIST.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		// Request code 100 is the value that onActivityResult matches.
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A coupon is applied only while the dialog is still visible; a result that arrives
			// after it was dismissed is dropped.
			if (requestCode == 100 && _payDialog != null && _payDialog.isShowing()) {
				// The "coupon" key matches the extra written by CouponListFragment.onItemClick.
				Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
				_payDialog.setCoupon(coupon);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        // The WeChat API object is created and registered here, before any payWx call can reach
        // sendReq.
        super.onActivityCreated(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getContext(), WEIXIN_APPID);
        
        // 将appId注册到微信
        api.registerApp(WEIXIN_APPID);
    }
	
	 /**
     * 开始附加支付
     * 
     * @param payId
     * @param param
     */
    protected void pay(int payId, String param) {
        // TCK, YLP, EQZ and unknown ids are accepted but start nothing.
        switch (payId) {
        case TCK:
            break;
        case ZFB:
            payAlipay(param);
            break;
        case WXP:
        	payWx(param);
            break;
        case YLP:
            break;
        case EQZ:
            break;
        default:
            break;
        }
    }
    
    /**
     * 启动支付宝支付
     * @param payInfo
     */
    private void payAlipay(final String payInfo){
    	// PayTask.pay blocks, so it runs on a new thread. The result returns as a message with
    	// what = 2, the only case alipayHandler handles.
    	Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                System.out.println(result);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /**
     * 开始微信支付
     * @param info
     */
    private void payWx(String info){
    	try{
    		// An empty parameter string shows a server-error toast and sends nothing.
    		if(TextUtils.isEmpty(info)){
                Log.d("PAY_GET", "服务器请求错误");
                AppContext.showToast("服务器请求错误");
            }else{
                Log.e("get server pay params:", info);
                JSONObject json = new JSONObject(info);
                // A reply that contains retcode is treated as an error and its retmsg is shown;
                // any other object becomes a WXPayReq.
                if(null != json && !json.has("retcode") ){
                	WXPayReq req = new WXPayReq(json);
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.sendReq(req);
                }else{
                    Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                    AppContext.showToast("返回错误"+json.getString("retmsg"));
                }
            }
    	}catch(Exception e){
            // JSON parse errors, or a missing retmsg, end here with a toast of the exception
            // message.
            Log.e("PAY_GET", "异常："+e.getMessage());
            AppContext.showToast("异常："+e.getMessage());
        }
    }
	
}
