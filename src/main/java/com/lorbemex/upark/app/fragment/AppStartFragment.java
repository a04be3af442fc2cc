/*
 * Splash screen that fades in over one second and then decides where the app goes. When the
 * version code stored under "first_install" is below the installed one, it stores the new code,
 * opens the guide, clears the image cache in the background and finishes. Otherwise a logged-in
 * user gets the chat login and MainActivity. A user who is not logged in sees the login panel
 * slide in, and its login and register buttons open those pages through UIHelper and finish this
 * screen.
 */
package com.lorbemex.upark.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.AppGuide;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.hyphenate.chatuidemo.DemoHelper;

import java.io.File;

import org.kymjs.kjframe.http.KJAsyncTask;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class AppStartFragment extends BaseLoginFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.app_start;
    }

    @Override
    public void initView(final View view) {
        super.initView(view);
        /* 渐变展示启动屏 */
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        // The listener is attached right after start. onAnimationEnd calls redirectTo, so every
        // redirect waits for the one-second fade.
        aa.setDuration(1000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectTo();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 清理图片 imagecache 的缓存
     */
    private void cleanImageCache() {
        // Deletion runs on a KJAsyncTask background thread, so redirectTo does not wait for it.
        // Only entries directly inside the folder are deleted, and File.delete does not remove a
        // non-empty subdirectory.
        final File folder = FileUtils.getSaveFolder("Upark/imagecache");
        KJAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : folder.listFiles()) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 跳转到...
     */
    private void redirectTo() {
        // A missing key reads as -1, so a fresh install counts as older than any version code of 0
        // or more. For example, stored 5 and current 6 shows the guide, while stored 6 and current
        // 6 goes to the login check.
        int cacheVersion = PreferenceHelper.readInt(getContext(), "first_install", "first_install", -1);
        int currentVersion = TDevice.getVersionCode();
        if (cacheVersion < currentVersion) {
            // 新安装或升级：记录版本，显示引导页并清理图片缓存
            PreferenceHelper.write(getContext(), "first_install", "first_install", currentVersion);
            startActivity(new Intent(getContext(), AppGuide.class));
            cleanImageCache();
            getActivity().finish();
        } else {
            //判断登陆
            if (AppContext.getInstance().isLogin()) {
                DemoHelper.getInstance().handleEasemobLogin(AppContext.getInstance().getLoginUser(), getActivity());

                startActivity(new Intent(getContext(), MainActivity.class));
                getActivity().finish();
            } else {//未登陆
                // The login area is only revealed here, for a user who is not logged in, and it
                // slides in with the bottom-in animation.
                getActivity().findViewById(R.id.start_lay_login).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.start_lay_login).startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in));
            }
        }
    }

    /*
     * 描述: 加载自动登陆
     *
     * @see com.lorbemex.upark.app.fragment.BaseFragment#sendRequestData()
     */
    @Override
    protected void sendRequestData() {
        // Same auto-login as in AppGuideFragment: it posts the stored name and password with the
        // reply going to mHandler, and it needs a stored user.
        User user = AppContext.getInstance().getLoginUser();
        String mUserName = user.getG_name();
        String mPassword = user.getPassword();
        UparkApi.login(mUserName, mPassword, mHandler);
    }

    @Override
    @OnClick({R.id.start_btn_login, R.id.start_btn_register})
    public void onClick(View v) {
        // Both target pages receive this empty bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.start_btn_login:
                // A user who logged out is still known: the quick login shows that phone.
                UIHelper.showSimpleBack(getContext(), AppContext.getInstance().getLoginUser() == null
                        ? SimpleBackPage.LOGIN : SimpleBackPage.LOGIN_NEXT, bundle);
                // Finishing takes the splash off the back stack, so Back from the opened page does
                // not return to it.
                getActivity().finish();
                break;
            case R.id.start_btn_register:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.REGISTER, bundle);
                getActivity().finish();
                break;
            default:
                break;
        }
    }


}
