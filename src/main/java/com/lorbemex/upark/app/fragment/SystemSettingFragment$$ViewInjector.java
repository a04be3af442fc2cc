/*
 * Binds the SystemSettingFragment view fields to the views of an inflated layout and clears them
 * again. inject looks up each id through the ButterKnife Finder, casts the result to the field's
 * declared type and stores it on the target. The two arrow image views also get click listeners
 * that forward to the fragment's onClick. reset sets every bound field back to null, so it belongs
 * after the views are released and before any later inject.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.widget.togglebutton.ToggleButton;

public class SystemSettingFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SystemSettingFragment target, Object source)
    {
        View view;
        // findRequiredView takes the id and a description naming the field, which is used when the
        // view is absent. Each cast assumes the layout declares that id with a matching widget
        // type.
        view = finder.findRequiredView(source, R.id.system_setting_tlb_newmsg, "field 'mTlbNewMsg'");
        target.mTlbNewMsg = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_tlb_sound, "field 'mTlbSound'");
        target.mTlbSound = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_tlb_vibrate, "field 'mTlbVibrate'");
        target.mTlbVibrate = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_tlb_carin, "field 'mTlbCarIn'");
        target.mTlbCarIn = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_tlb_financemsg, "field 'mTlbFinance'");
        target.mTlbFinance = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_tlb_online_status, "field 'mTlbOnlineStatus'");
        target.mTlbOnlineStatus = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.system_setting_iv_account_mgr_to, "field 'mIvAccountMgr' and method 'onClick'");
        target.mIvAccountMgr = (ImageView)view;
        // Passes the clicked view through, so the fragment's onClick can tell the two arrows apart
        // by id.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                target.onClick(view1);
            }
        }
);
        view = finder.findRequiredView(source, R.id.system_setting_iv_add_account_to, "field 'mIvAddAccount' and method 'onClick'");
        target.mIvAddAccount = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                target.onClick(view1);
            }
        }
);
        // Same lookup and cast as the other fields, written without the shared view variable.
        target.mLyPrivate = (ViewGroup)finder.findRequiredView(source, R.id.system_setting_private_contianer, "field 'mLyPrivate'");
        view = finder.findRequiredView(source, R.id.system_setting_auth_contianer, "field 'mLyAuth'");
        target.mLyAuth = (ViewGroup)view;
        view = finder.findRequiredView(source, R.id.system_setting_msg_contianer, "field 'mLyMsg'");
        target.mLyMsg = (ViewGroup)view;
    }

    /**
     * Does not remove the click listeners set in inject; only the field references are dropped.
     */
    public static void reset(SystemSettingFragment target)
    {
        target.mTlbNewMsg = null;
        target.mTlbSound = null;
        target.mTlbVibrate = null;
        target.mTlbCarIn = null;
        target.mTlbFinance = null;
        target.mTlbOnlineStatus = null;
        target.mIvAccountMgr = null;
        target.mIvAddAccount = null;
        target.mLyPrivate = null;
        target.mLyAuth = null;
        target.mLyMsg = null;
    }
}
