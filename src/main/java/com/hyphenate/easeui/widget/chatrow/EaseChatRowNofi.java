/*
 * Chat row for parking notification messages, built on EaseChatRowText by overriding its inflate,
 * find-views and set-up hooks. It inflates a sent or received layout by message direction, then
 * reads the message's JSON "content" attribute to fill licence, time, fee and park description.
 * The "status" value picks the tip, status label and whether the QR label is shown.
 * handleTextMessage from the base class runs after the fields are filled.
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

public class EaseChatRowNofi extends EaseChatRowText{

	private TextView  tvQrcode;
	private TextView tvLicence;
	private TextView tvPark;
	private TextView tvTime;
	private TextView tvStatus;
	private ImageView ivStatus;
	private TextView tvMoney;
	private TextView tvTip;
	
    public EaseChatRowNofi(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Direction alone picks the layout, so both layouts need every view id looked up below.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message_nofi : R.layout.ease_row_sent_message_nofi, this);
    }

    @Override
    protected void onFindViewById() {
    	// percentageView is a field inherited from the base row.
    	percentageView = (TextView) findViewById(R.id.percentage);
        tvQrcode = (TextView) findViewById(R.id.tv_qrcode);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvLicence = (TextView) findViewById(R.id.tv_licence);
        tvPark = (TextView) findViewById(R.id.tv_park);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMoney = (TextView) findViewById(R.id.tv_fee);  
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    
    @Override
    public void onSetUpView() {
    	// Stays null when reading the attribute throws HyphenateException, in which case the field
    	// filling is skipped and only handleTextMessage runs.
    	JSONObject ext_content = null;
    	try {
    		ext_content = message.getJSONObjectAttribute("content");
    		System.out.println(ext_content.toString());
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
    	if (ext_content != null) {
    		// A missing licence shows fixed placeholder text rather than blank.
    		tvLicence.setText(ext_content.optString("licence","待录入"));
    		tvTime.setText(ext_content.optString("time", ""));
    		tvMoney.setText(ext_content.optString("money", ""));
    		tvPark.setText(ext_content.optString("descr" , ""));
    		// Only "1" or "inCarPark" count as in the car park; any other value, including an
    		// absent one read as empty, gets the exit labels.
    		String status = ext_content.optString("status" , "");
    		tvTip.setText((status.equals("1") || status.equals("inCarPark")) ? "录入车牌通知":"停车出场凭证");
    		tvStatus.setText((status.equals("1") || status.equals("inCarPark")) ? "已进入":"已出场");
    		// INVISIBLE hides the QR label but keeps its space in the layout.
    		tvQrcode.setVisibility((status.equals("1") || status.equals("inCarPark")) ? View.VISIBLE:View.INVISIBLE);
    	}
        handleTextMessage();
    }
}
