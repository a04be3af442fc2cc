package com.lorbemex.upark.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 短信接收: hands the body of each incoming SMS (SMS_RECEIVED) to its listener. Whoever listens
 * picks the messages it wants.
 */
public class SmsReceiver extends BroadcastReceiver {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	public interface SmsReceiverListener {
		void onListener(String sms);
	}

	private final SmsReceiverListener listener;

	public SmsReceiver(SmsReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		// A long message arrives split over several PDUs; the parts are joined into one body.
		Object[] pdus = (Object[]) bundle.get("pdus");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		listener.onListener(body.toString());
	}
}
