package com.lorbemex.upark.app.service;

/**
 * 短信接收: the listener that is handed the body of an incoming SMS. Whoever listens picks the
 * messages it wants.
 */
public class SmsReceiver {

	public interface SmsReceiverListener {
		void onListener(String sms);
	}
}
