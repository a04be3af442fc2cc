/*
 * Sends the installed version code through UparkApi and parses the reply with GsonUtils. A newer
 * version code on the server opens a dialog whose download button hands the URL to ACTION_VIEW.
 * Every other outcome only shows a toast, and only when isShow is true.
 */
package com.lorbemex.upark.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.Update;
import com.lorbemex.upark.app.bean.UpdateBean;

import org.apache.http.Header;

/**
 * 检查新版本：把当前版本号发给服务器，返回的版本号比当前大时弹框提示下载；
 * isShow为true时，没有新版本或检查失败也提示。
 */
public class UpdateManager {

	private final Context mContext;
	private final boolean isShow;

	public UpdateManager(Context context, boolean isShow) {
		this.mContext = context;
		this.isShow = isShow;
	}

	public void checkUpdate() {
		UparkApi.checkUpdate(String.valueOf(TDevice.getVersionCode()), mCheckUpdateHandle);
	}

	private final AsyncHttpResponseHandler mCheckUpdateHandle = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			Update update = GsonUtils.toBean(responseBody, Update.class);
			if (update == null || !update.OK()) {
				showMsg("无法获取新版本信息");
				return;
			}
			UpdateBean bean = update.getUpdate();
			// The test is strictly greater, so an equal version code or a missing bean counts as
			// up to date.
			if (bean != null && bean.getVersionCode() > TDevice.getVersionCode()) {
				showUpdateDialog(bean);
			} else {
				showMsg("已经是最新版本了");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			showMsg("网络异常，无法获取新版本信息");
		}
	};

	private void showMsg(String msg) {
		// When isShow is false, a check reports nothing unless a newer version is found.
		if (isShow) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void showUpdateDialog(final UpdateBean bean) {
		new AlertDialog.Builder(mContext)
				.setTitle("发现新版本")
				.setMessage("新版本 v" + StringUtils.toString(bean.getVersionName()) + "\n"
						+ StringUtils.toString(bean.getUpdateLog()))
				.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// No new-task flag is added, so mContext must be an Activity for this
						// start and for the dialog itself.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(bean.getDownloadUrl())));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
