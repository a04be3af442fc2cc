/*
 * Chat row for parking order messages, built on EaseChatRowText by overriding its inflate,
 * find-views and set-up hooks. Message direction picks the sent or received layout. The JSON
 * "content" attribute supplies licence, time, fee and park description. "status" picks the tip,
 * time label and status text. When "payStatus" is present it decides the status text and whether
 * the QR label shows; otherwise the QR label stays hidden.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

public class EaseChatRowOrder extends EaseChatRowText{

	private TextView  tvQrcode;
	private TextView tvLicence;
	private TextView tvPark;
	private TextView tvTime;
	private TextView tvStatus;
	private ImageView ivStatus;
	private TextView tvMoney;
	private TextView tvTip;
	private ImageView ivErweima;
	private TextView tvTimeLabel;
	
    public EaseChatRowOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Both layouts must contain every id looked up in onFindViewById, since either may be
        // inflated.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message_order : R.layout.ease_row_sent_message_order, this);
		
    }

    @Override
    protected void onFindViewById() {
    	tvQrcode = (TextView) findViewById(R.id.tv_qrcode);
    	percentageView = (TextView) findViewById(R.id.percentage);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvLicence = (TextView) findViewById(R.id.tv_licence);
        tvPark = (TextView) findViewById(R.id.tv_park);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimeLabel = (TextView) findViewById(R.id.tv_time_label);
        tvMoney = (TextView) findViewById(R.id.tv_fee);  
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    
    @Override
    public void onSetUpView() {
    	// Stays null when reading the attribute throws HyphenateException, which skips all field
    	// filling below.
    	JSONObject ext_content = null;
    	try {
    		ext_content = message.getJSONObjectAttribute("content");
    		System.out.println(ext_content.toString());
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
    	if (ext_content != null) {
    		tvLicence.setText(ext_content.optString("licence", ""));
    		tvTime.setText(ext_content.optString("time", ""));
    		tvMoney.setText(ext_content.optString("money", ""));
    		tvPark.setText(ext_content.optString("descr" , ""));
    		// "1" or "inCarPark" select the entry labels and an absent status reads as empty,
    		// which selects the exit ones.
    		String status = ext_content.optString("status" , "");
    		tvTip.setText((status.equals("1") || status.equals("inCarPark")) ? "停车入场凭证":"停车出场凭证");
    		tvStatus.setText((status.equals("1") || status.equals("inCarPark")) ? "计费中":"已支付");
    		tvTimeLabel.setText((status.equals("1") || status.equals("inCarPark")) ? "入场时间:":"停车时间:");
    		// When present, payStatus sets the final status text and QR visibility.
    		if (ext_content.has("payStatus")) {
				int payStatus = ext_content.optInt("payStatus", 0);  //1：待支付，3:已支付
				// 1 and any value other than 3, such as 0 or 2, show the pending label; only 3
				// shows the paid label.
				tvStatus.setText(payStatus == 1?"待支付":(payStatus == 3)?"已支付":"待支付");
				// The QR label shows only while payment is pending with payStatus 1.
				tvQrcode.setVisibility((payStatus == 1) ? View.VISIBLE:View.INVISIBLE);
			}else{
				// Sets the same status-based text as above, and the QR label is hidden whatever
				// the status.
				tvStatus.setText((status.equals("1") || status.equals("inCarPark")) ? "计费中":"已支付");
				tvQrcode.setVisibility(View.INVISIBLE);
			}
    		
    	}
        // Runs whether or not the content attribute could be read.
        handleTextMessage();
    }
    
}
