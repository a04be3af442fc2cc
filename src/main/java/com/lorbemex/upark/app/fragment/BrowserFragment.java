/*
 * Shows one web page in a WebView, with the address and two flags taken from the fragment
 * arguments. initView reads the flags and wires the WebView and the bar buttons; initData then
 * loads the address if one was given. Links open inside the WebView, and the back key walks the
 * page history before leaving the screen.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;

/**
 * 网页页面：打开参数 browser_url；useBottom 为 true 时显示后退、前进、刷新栏，
 * useWebTitle 为 true 时以网页标题作为页面标题
 */
public class BrowserFragment extends BaseFragment {

	public static final String BROWSER_KEY = "browser_url";
	public static final String BROWSER_USE_BOTTOM = "useBottom";
	public static final String BROWSER_USE_WEB_TITLE = "useWebTitle";

	private WebView mWebView;
	private boolean useWebTitle;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_browser;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		Bundle args = getArguments();
		// Missing arguments or keys read as false, so by default the bar is hidden and the
		// activity title is left alone.
		boolean useBottom = args != null && args.getBoolean(BROWSER_USE_BOTTOM, false);
		useWebTitle = args != null && args.getBoolean(BROWSER_USE_WEB_TITLE, false);

		mWebView = (WebView) view.findViewById(R.id.browser_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this WebView and returning true keeps navigation inside the
				// page instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The getActivity check skips a title that arrives after the fragment is detached.
				if (useWebTitle && getActivity() != null) {
					getActivity().setTitle(title);
				}
			}
		});

		view.findViewById(R.id.browser_lay_bottom).setVisibility(useBottom ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.browser_tv_back).setOnClickListener(this);
		view.findViewById(R.id.browser_tv_forward).setOnClickListener(this);
		view.findViewById(R.id.browser_tv_refresh).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		Bundle args = getArguments();
		// With no address the WebView stays blank.
		if (args != null && args.getString(BROWSER_KEY) != null) {
			mWebView.loadUrl(args.getString(BROWSER_KEY));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.browser_tv_back:
				// Back and forward do nothing at the ends of the history.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				break;
			case R.id.browser_tv_forward:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
				break;
			case R.id.browser_tv_refresh:
				mWebView.reload();
				break;
		}
	}

	/**
	 * 网页能后退时先后退
	 */
	@Override
	public boolean onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// On the first page of history, the base class decides what back does.
		return super.onBackPressed();
	}
}
