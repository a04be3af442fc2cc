package com.lorbemex.upark.app.interf;

/**
 * 显示内容网页的时候，内嵌的WebView的图片监听器
 */
public interface OnWebViewImageListener {

	/**
	 * 显示图片界面
	 * 
	 * @param url 图片地址
	 */
	public void showImagePreview(String url);
}
