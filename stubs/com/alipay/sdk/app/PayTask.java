/*
 * Stand-in for the Alipay SDK's PayTask. No Alipay can be reached here, so every payment comes
 * back unpaid: an Alipay-style result string whose resultStatus is not "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The status this stand-in answers: the payment failed. */
	public static final String STATUS_FAILED = "4000";

	public PayTask(Activity activity) {
	}

	/**
	 * Answers at once with the failed status; the order info is not sent anywhere.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + STATUS_FAILED + "};memo={支付宝不可用，未支付};result={}";
	}
}
