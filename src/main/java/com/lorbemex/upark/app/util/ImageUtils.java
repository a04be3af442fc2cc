/*
 * Looks up a drawable id by field name through reflection on R.drawable.
 */
package com.lorbemex.upark.app.util;

import com.lorbemex.upark.app.R;

/**
 * 图片资源工具
 */
public class ImageUtils {

	/**
	 * 按名字反射取R.drawable中的资源id，找不到返回0
	 */
	public static int getReflectDrawable(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			TLog.error("no drawable named " + name);
			// 0 is not a valid resource id, so callers can test for it.
			return 0;
		}
	}
}
