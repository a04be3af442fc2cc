/*
 * Lets a developer point the app's API at a typed host at runtime. The button copies the trimmed
 * field text into ApiHttpClient's static HOST. It then rebuilds the static API_URL template from
 * HOST, logs it and confirms the new host in a toast.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.base.BaseFragment;

/**
 * 开发设置
 */
public class FragmentDevelop extends BaseFragment {
    @InjectView(R.id.system_setting_edt_host)
    EditText mEditHost;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_develop;
    }
    
    @OnClick({R.id.system_setting_btn_host})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        case R.id.system_setting_btn_host:
            // Trimming drops stray spaces around the host.
            ApiHttpClient.HOST = mEditHost.getText().toString().trim();
            ApiHttpClient.API_URL = "http://"+ApiHttpClient.HOST+"/upark/%s";
            System.out.println(ApiHttpClient.API_URL);
            AppContext.showToast("地址已设置为"+ApiHttpClient.HOST);
            break;
        }
    }
}
