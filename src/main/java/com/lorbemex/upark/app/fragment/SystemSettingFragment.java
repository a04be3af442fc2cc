/*
 * Shows the settings screen for the logged-in user, choosing which group of rows is visible from
 * the user's role, and mirrors three chat-notification preferences held in a DemoModel. initView
 * reads the stored notification, sound and vibrate flags into their toggles, then registers this
 * fragment as the listener of all six toggles. onToggle writes a changed flag straight back to the
 * same model. The account-manager arrow opens the user manager page through UIHelper.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;
import com.lorbemex.upark.app.bean.Role;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.util.UIHelper;
import com.lorbemex.upark.app.widget.togglebutton.ToggleButton;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.DemoModel;

public class SystemSettingFragment extends BaseFragment implements ToggleButton.OnToggleChanged {
    @InjectView(R.id.system_setting_tlb_newmsg)
    ToggleButton mTlbNewMsg;
    @InjectView(R.id.system_setting_tlb_sound)
    ToggleButton mTlbSound;
    @InjectView(R.id.system_setting_tlb_vibrate)
    ToggleButton mTlbVibrate;
    @InjectView(R.id.system_setting_tlb_carin)
    ToggleButton mTlbCarIn;
    @InjectView(R.id.system_setting_tlb_financemsg)
    ToggleButton mTlbFinance;
    @InjectView(R.id.system_setting_tlb_online_status)
    ToggleButton mTlbOnlineStatus;

    @InjectView(R.id.system_setting_iv_account_mgr_to)
    ImageView mIvAccountMgr;
    @InjectView(R.id.system_setting_iv_add_account_to)
    ImageView mIvAddAccount;

    @InjectView(R.id.system_setting_private_contianer)
    ViewGroup mLyPrivate;
    @InjectView(R.id.system_setting_auth_contianer)
    ViewGroup mLyAuth;
    @InjectView(R.id.system_setting_msg_contianer)
    ViewGroup mLyMsg;


    /**
     * Fetched from DemoHelper in initView and reused by onToggle; it is assigned before any toggle
     * listener is attached, so onToggle never sees it null.
     */
    DemoModel settingsModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_setting;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        User user = AppContext.getInstance().getLoginUser();
        Role role = user.getRole();
        // A missing role maps to -1, so it takes the same branch as role 4. Any other id, for
        // example 2, shows the auth and private groups and hides the message group.
        Long roleId = role == null ? -1l : role.getId();
        // role 4 and users without a role see the message settings only
        if (roleId == 4L || roleId == -1) {
            mLyMsg.setVisibility(View.VISIBLE);
            mLyAuth.setVisibility(View.GONE);
            mLyPrivate.setVisibility(View.GONE);
        } else {
            mLyMsg.setVisibility(View.GONE);
            mLyAuth.setVisibility(View.VISIBLE);
            mLyPrivate.setVisibility(View.VISIBLE);
        }
        settingsModel = DemoHelper.getInstance().getModel();
        // Each toggle is set to the stored preference before the listeners are attached further
        // down, so these initial toggleOn and toggleOff calls cannot reach onToggle and write the
        // values back.
        if (settingsModel.getSettingMsgNotification()) {
            mTlbNewMsg.toggleOn();
        } else {
            mTlbNewMsg.toggleOff();
        }

        if (settingsModel.getSettingMsgSound()) {
            mTlbSound.toggleOn();
        } else {
            mTlbSound.toggleOff();
        }

        if (settingsModel.getSettingMsgVibrate()) {
            mTlbVibrate.toggleOn();
        } else {
            mTlbVibrate.toggleOff();
        }
        mTlbNewMsg.setOnToggleChanged(this);
        mTlbSound.setOnToggleChanged(this);
        mTlbVibrate.setOnToggleChanged(this);
        // The car-in, finance and online-status toggles are registered as well, but onToggle has
        // no case for their ids, so flipping them stores nothing.
        mTlbCarIn.setOnToggleChanged(this);
        mTlbFinance.setOnToggleChanged(this);
        mTlbOnlineStatus.setOnToggleChanged(this);
    }

    @Override
    public void onToggle(boolean on) {

    }

    @Override
    public void onToggle(View v, boolean on, boolean off) {
        switch (v.getId()) {
            case R.id.system_setting_tlb_newmsg:
                settingsModel.setSettingMsgNotification(on);
                break;
            case R.id.system_setting_tlb_sound:
                settingsModel.setSettingMsgSound(on);
                break;
            case R.id.system_setting_tlb_vibrate:
                settingsModel.setSettingMsgVibrate(on);
                break;

        }
    }

    @Override
    @OnClick({R.id.system_setting_iv_account_mgr_to, R.id.system_setting_iv_add_account_to})
    public void onClick(View v) {
        // Only the account-manager id opens a page. The add-account id has no case here, and both
        // ids then reach the base class's onClick.
        switch (v.getId()) {
            case R.id.system_setting_iv_account_mgr_to:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.USER_MANAGER);
                break;
        }
        super.onClick(v);
    }

}
