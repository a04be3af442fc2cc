/*
 * Stand-in for the zxing QR scanner's CaptureActivity. No camera can be had, so the scanned code
 * is taken from the starting intent's extra "result", else from the system property
 * "upark.scan.result". With a code it returns RESULT_OK and the code in extra "result"; without
 * one it returns RESULT_CANCELED. It finishes at once.
 */
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	public static final String SCAN_RESULT_PROPERTY = "upark.scan.result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra("result");
		if (code == null || code.length() == 0) {
			code = System.getProperty(SCAN_RESULT_PROPERTY);
		}
		if (code == null || code.length() == 0) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("result", code);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
