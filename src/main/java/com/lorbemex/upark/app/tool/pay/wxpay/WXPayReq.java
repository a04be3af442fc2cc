package com.lorbemex.upark.app.tool.pay.wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付请求: built from the pay parameters the server answers for a WeChat order (keys appid,
 * partnerid, prepayid, noncestr, timestamp, package, sign).
 */
public class WXPayReq extends PayReq {

	public WXPayReq(JSONObject json) throws JSONException {
		appId = json.getString("appid");
		partnerId = json.getString("partnerid");
		prepayId = json.getString("prepayid");
		nonceStr = json.getString("noncestr");
		timeStamp = json.getString("timestamp");
		packageValue = json.getString("package");
		sign = json.getString("sign");
	}
}
