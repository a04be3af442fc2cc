/*
 * Shared HTTP access for the API. getHttpClient lazily builds one AsyncHttpClient with an
 * in-memory cookie store, the user agent and any saved session cookie. post sends form requests to
 * addresses built from API_URL. The session cookie is kept as the AppContext property cookie and
 * pushed onto the client through setCookie.
 */
package com.lorbemex.upark.app.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TLog;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 所有接口请求共用的一个AsyncHttpClient。服务器地址取系统属性 upark.host(默认本机
 * 127.0.0.1:8080)，开发设置页可以改 HOST 和 API_URL，下一个请求起生效。
 */
public class ApiHttpClient {

	public static String HOST = System.getProperty("upark.host", "127.0.0.1:8080");
	/**
	 * API_URL is built from HOST once, when the class loads, so changing HOST alone leaves API_URL
	 * unchanged.
	 */
	public static String API_URL = "http://" + HOST + "/upark/%s";

	private static AsyncHttpClient client;

	/**
	 * 第一次用到时创建：内存中的cookie库(登录后从中取会话cookie)、UserAgent，
	 * 以及上次保存的cookie
	 */
	public static synchronized AsyncHttpClient getHttpClient() {
		if (client == null) {
			client = new AsyncHttpClient() {
				// httpclient 把当前连接记在上下文里：每个请求用共用上下文的子上下文(cookie库仍从共用的读)，
				// 否则并发的请求会读到别的请求已释放的连接(Connection has been shut down)
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
						HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
					return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request,
							contentType, handler, context);
				}
			};
			client.setCookieStore(new BasicCookieStore());
			// This needs AppContext.getInstance(), so the first call must come after the
			// application's onCreate.
			client.setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
			String cookie = getCookie(AppContext.getInstance());
			if (!StringUtils.isEmpty(cookie)) {
				client.addHeader("Cookie", cookie);
			}
		}
		return client;
	}

	/**
	 * 表单POST到 API_URL 拼上 partUrl 的地址
	 */
	public static void post(String partUrl, RequestParams params,
			AsyncHttpResponseHandler handler) {
		String url = String.format(API_URL, partUrl);
		TLog.log("POST " + url + "&" + params);
		getHttpClient().post(url, params, handler);
	}

	/**
	 * 之后的每个请求都带上这个Cookie头
	 */
	public static void setCookie(String cookie) {
		// The header is set on the single shared client, so every later request sends this value;
		// logout passes an empty string.
		getHttpClient().addHeader("Cookie", cookie);
	}

	/**
	 * 读回保存在AppContext属性"cookie"中的值
	 */
	public static String getCookie(AppContext appContext) {
		return appContext.getProperty("cookie");
	}
}
