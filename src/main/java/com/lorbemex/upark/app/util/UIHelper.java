/*
 * Builds intents for the app's own pages and for the system camera and gallery. Single pages open
 * through SimpleBackActivity with the page value and an optional argument bundle as extras; the
 * join page reuses this with the BROWSER page. Camera and gallery requests go through
 * startForResult so the result reaches a given fragment.
 */
package com.lorbemex.upark.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.bean.Constants;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.SimpleBackActivity;

import java.io.File;

/**
 * 界面跳转帮助类
 */
public class UIHelper {

	/**
	 * 打开单个页面
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page) {
		showSimpleBack(context, page, null);
	}

	/**
	 * 打开单个页面，args 作为页面参数
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
		if (args != null) {
			intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
		}
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity requires a new task, or
			// Android throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开加盟（共享车位）网页
	 */
	public static void showJoinBrowser(Context context) {
		Bundle bundle = new Bundle();
		// The uid becomes the query string, for example joinUrl?uid=42.
		bundle.putString("browser_url", Constants.joinUrl + "?uid="
				+ AppContext.getInstance().getLoginUid());
		bundle.putBoolean("useBottom", false);
		bundle.putBoolean("useWebTitle", true);
		showSimpleBack(context, SimpleBackPage.BROWSER, bundle);
	}

	/**
	 * 拍照，照片存到 file；fragment 不为 null 时结果回到 fragment，否则回到 activity
	 */
	public static void openCamera(Activity activity, Fragment fragment, int requestCode, File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to this file instead of returning a thumbnail in the
		// result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startForResult(activity, fragment, intent, requestCode);
	}

	/**
	 * 从相册选取图片，结果的 data.getData() 为图片的 Uri
	 */
	public static void showSelectPhoto(Activity activity, Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startForResult(activity, fragment, intent, requestCode);
	}

	private static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode) {
		if (fragment != null) {
			// The result then goes to this fragment's onActivityResult, and activity is not used.
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
