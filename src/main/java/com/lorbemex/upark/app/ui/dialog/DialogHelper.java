package com.lorbemex.upark.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

/**
 * 对话框工厂：按调用方给的参数创建各类对话框（不负责显示）
 */
public class DialogHelper {

	/**
	 * 等待对话框
	 */
	public static WaitDialog getWaitDialog(Activity activity, String message) {
		WaitDialog dialog = new WaitDialog(activity);
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * 支付对话框
	 */
	public static PayDialog getPayDialog(Activity activity) {
		return new PayDialog(activity);
	}

	/**
	 * 支付方式选择对话框；type为2时不列停车卡
	 */
	public static PaySelectDialog getPaySelectDialog(Context context,
			PaySelectDialog.OnPayItemClick listener, int type) {
		PaySelectDialog dialog = new PaySelectDialog(context);
		dialog.setmListener(listener);
		dialog.setType(type);
		return dialog;
	}

	/**
	 * 确认/取消对话框
	 */
	public static PosiNegaDialog getPosiNegaDialog(Context context, int icon,
			String title, String content, int gravity, String posiTxt,
			String negaTxt, View.OnClickListener listener) {
		return new PosiNegaDialog(context, icon, title, content, gravity,
				posiTxt, negaTxt, listener);
	}

	/**
	 * 确认/取消对话框，内容左对齐
	 */
	public static PosiNegaDialog getPosiNegaDialog(Context context, int icon,
			String title, String content, String posiTxt, String negaTxt,
			View.OnClickListener listener) {
		return getPosiNegaDialog(context, icon, title, content, Gravity.LEFT,
				posiTxt, negaTxt, listener);
	}

	/**
	 * 单按钮对话框
	 */
	public static PositiveDialog getPosiDialog(Context context,
			SpannableString title, SpannableString content, int posiIcon,
			String posiTxt, View.OnClickListener listener) {
		return new PositiveDialog(context, title, content, posiIcon, posiTxt,
				listener);
	}

	/**
	 * 校验登录密码对话框
	 */
	public static CheckPwdDialog getCheckDialog(Context context,
			View.OnClickListener listener) {
		return new CheckPwdDialog(context, listener);
	}

	/**
	 * 分享邀请码对话框
	 */
	public static InvitationDialog getInvitationDialog(Context context,
			String code) {
		return new InvitationDialog(context, code);
	}

	/**
	 * 选择日期与起止时间对话框
	 */
	public static SelectTimeDialog getTimeDialog(Context context,
			SelectTimeDialog.OnDateSetListener listener) {
		SelectTimeDialog dialog = new SelectTimeDialog(context);
		dialog.setmListener(listener);
		return dialog;
	}
}
