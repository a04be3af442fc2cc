/*
 * Builds the "more" screen. initData fills the version label and hides the develop row. One click
 * handler then routes the help, agreement, about, update and develop rows. The three document rows
 * each open a SimpleBack page whose bundle holds a browser_url made from Constants.filesUrl plus a
 * page name, and two display flags set to false. The update row runs checkUpdate instead.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;
import com.lorbemex.upark.app.bean.Constants;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.lorbemex.upark.app.util.UpdateManager;

public class MoreFragment extends BaseFragment {


    @InjectView(R.id.more_tv_version)
    TextView mTvVersion;
    @InjectView(R.id.more_lay_develop)
    View mViewDevelop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @OnClick({R.id.more_lay_help,R.id.more_lay_agreement,R.id.more_lay_about,R.id.more_lay_update,R.id.more_lay_develop})
    @Override
    public void onClick(View v) {
        // The flags are set before the switch so the three page branches share them. The develop
        // branch ignores this bundle because it calls the two-argument showSimpleBack.
        Bundle bundle = new Bundle();
        bundle.putBoolean("useBottom",false);
        bundle.putBoolean("useWebTitle",false);
        switch (v.getId()) {
            case R.id.more_lay_help:
                bundle.putString("browser_url",Constants.filesUrl+"help.html");
                UIHelper.showSimpleBack(getContext(),SimpleBackPage.HELP,bundle);
                break;
            case R.id.more_lay_agreement:
                bundle.putString("browser_url",Constants.filesUrl+"user.html");
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.AGREEMENT,bundle);
                break;
            case R.id.more_lay_about:
                bundle.putString("browser_url",Constants.filesUrl+"about.html");
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.ABOUT,bundle);
                break;
            case R.id.more_lay_update:
                checkUpdate();
                break;
            case R.id.more_lay_develop:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.DEVELOP);
                break;
        }
        // This runs for every id after the branch above, so any base handling comes after the page
        // has been opened.
        super.onClick(v);
    }

    @Override
    public void initData() {
        super.initData();
        mTvVersion.setText("v" + TDevice.getVersionName());
        // The row is hidden on every start, so the develop branch in onClick runs only if
        // something makes this row visible again.
        mViewDevelop.setVisibility(View.GONE);
    }

    private void checkUpdate() {
        // The update check starts only when this stored flag is true; the second argument is the
        // default passed to AppContext.get.
        if (AppContext.get("KEY_CHECK_UPDATE", true)) {
            new UpdateManager(getActivity(), true).checkUpdate();
        }
    }

}
