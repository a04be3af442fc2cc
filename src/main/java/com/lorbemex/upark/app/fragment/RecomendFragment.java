/*
 * Shows the user's recommendation code and a QR image for their share link. initData requests the
 * data through parkShareRecommend. On success, parseData builds a Recomend, the code is shown with
 * a label and the URL is drawn as a QR bitmap with a logo into the image view. Share-button clicks
 * go to the base handler.
 */
package com.lorbemex.upark.app.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Recomend;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.QRCodeUtil;
import com.lorbemex.upark.app.util.StringUtils;

public class RecomendFragment extends BaseRequestFragment<Recomend>{
	
	@InjectView(R.id.recomend_tv_qrcode)
	TextView mTvCode;
	@InjectView(R.id.recomend_iv_qrcode)
	ImageView mIvCode;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recomend;
	}
	
	@Override
    protected BaseBean<Recomend> parseData(byte[] result) {
		return GsonUtils.toBean(result, new TypeToken<BaseBean<Recomend>>(){});
    }

	@Override
    protected void executeOnLoadDataSuccess(Recomend data) {
		// A null result leaves the label and image as they were.
		if(data != null){
			mTvCode.setText(getString(R.string.recomend_qr_code_label, String.valueOf(data.getCode())));
			
			Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lorbemex);
			// The image view's width is used for both sides, so the QR bitmap is square. The view
			// must already be laid out, since getWidth returns 0 before layout.
			Bitmap qrBmp = QRCodeUtil.createQRImage(
									StringUtils.toString(data.getUrl()),
									mIvCode.getWidth(),
									mIvCode.getWidth(),
									logo, null);
			// If no bitmap is made, the image view keeps its current content.
			if(qrBmp != null)
				mIvCode.setImageBitmap(qrBmp);
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// Starts the request as soon as data setup runs, with no user action.
		sendRequestData();
	}
	
	@Override
	@OnClick({R.id.recomend_share_wx, R.id.recomend_share_email, R.id.recomend_share_sms})
	public void onClick(View v) {
		// All three share buttons are handled only by the base class.
		super.onClick(v);
	}
	
	 @Override
    protected void sendRequestData(){
	        super.sendRequestData();
	        UparkApi.parkShareRecommend(AppContext.getInstance().getLoginUid(), mHandler);
	 }
}
