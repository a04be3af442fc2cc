/*
 * Handles the login reply for the login screens built on it. On success it copies the session
 * cookies out of the HTTP client and stores the user with the password the user typed. It then
 * starts the chat login, opens MainActivity and closes the other activities. On failure it shows
 * the server's message when one came back and otherwise leaves the error to the base class.
 */
package com.lorbemex.upark.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.AppManager;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TLog;
import com.hyphenate.chatuidemo.DemoHelper;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.protocol.HttpContext;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * 登录页面的基类：处理 /login/do 的返回。登录成功时保存会话 cookie 和用户（含输入的密码），
 * 登录聊天，打开主界面并关闭登录相关页面；失败时显示服务器的提示
 */
public class BaseLoginFragment extends BaseRequestFragment<User> {

	@Override
	protected boolean prepareSendRequest() {
		// 清掉上一次的返回，网络失败时不显示旧的提示
		dataBean = null;
		return super.prepareSendRequest();
	}

	@Override
	protected BaseBean<User> parseData(byte[] responseBody) {
		return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<User>>() {
		});
	}

	@Override
	protected void executeOnLoadDataSuccess(User user) {
		saveCookie();
		// The password in the reply is replaced with the typed one, or the saved one when there is
		// no box, before the user is stored.
		user.setPassword(getTypedPassword());
		AppContext.getInstance().saveUserInfo(user);
		DemoHelper.getInstance().handleEasemobLogin(user, getActivity());

		startActivity(new Intent(getActivity(), MainActivity.class));
		// 关闭启动页、登录、注册等页面
		AppManager.getAppManager().finishAllActivity();
		getActivity().finish();
	}

	@Override
	protected void executeOnLoadDataError() {
		// A refusal with an empty msg, or no parsed reply at all, falls back to the base class's
		// error handling.
		if (dataBean != null && !StringUtils.isEmpty(dataBean.getMsg())) {
			AppContext.showToast(dataBean.getMsg());
		} else {
			super.executeOnLoadDataError();
		}
	}

	/**
	 * 输入框中的密码；自动登录（没有密码框）时沿用已保存的密码
	 */
	private String getTypedPassword() {
		// The box is looked up by id in this fragment's view. A layout without login_edt_pwd, or a
		// fragment with no view, falls through to the saved user, and yields null if none is
		// saved.
		View view = getView() == null ? null : getView().findViewById(R.id.login_edt_pwd);
		if (view instanceof EditText) {
			return ((EditText) view).getText().toString();
		}
		User saved = AppContext.getInstance().getLoginUser();
		return saved == null ? null : saved.getPassword();
	}

	/**
	 * 保存会话 cookie（同 SetPwdFragment）
	 */
	private void saveCookie() {
		AsyncHttpClient client = ApiHttpClient.getHttpClient();
		HttpContext httpContext = client.getHttpContext();
		CookieStore cookies = (CookieStore) httpContext
				.getAttribute(ClientContext.COOKIE_STORE);
		if (cookies != null) {
			// Joins every cookie as name=value followed by a semicolon; e.g. cookies a=1 and b=2
			// give "a=1;b=2;".
			String tmpcookies = "";
			for (Cookie c : cookies.getCookies()) {
				TLog.log(TAG, "cookie:" + c.getName());
				tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
			}
			// The same string goes to three places: the app property "cookie", ApiHttpClient via
			// getCookie, and HttpConfig.sCookie of the kjframe HTTP stack.
			AppContext.getInstance().setProperty("cookie", tmpcookies);
			ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
			HttpConfig.sCookie = tmpcookies;
		}
	}
}
