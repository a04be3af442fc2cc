/*
 * Entry activity that shows AppStartFragment in app_start_container and registers with AppManager
 * so logout can close it.
 */
package com.lorbemex.upark.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.lorbemex.upark.app.fragment.AppStartFragment;

/**
 * 应用启动界面：显示 AppStartFragment，由它决定去引导页、主界面或登录注册
 */
public class AppStart extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which makes a later call throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_start);
		AppManager.getAppManager().addActivity(this);
		// After recreation the fragment manager restores the existing fragment, so adding one
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.app_start_container, new AppStartFragment())
					.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
