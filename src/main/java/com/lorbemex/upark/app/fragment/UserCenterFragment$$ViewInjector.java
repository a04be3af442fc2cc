/*
 * Binds the UserCenterFragment text and image fields to the views of an inflated layout and later
 * clears them. inject finds each id through the ButterKnife Finder, casts it and stores it on the
 * target. The head image and the logout button get click listeners that call the fragment's
 * onClick with the clicked view, and reset nulls the eight bound fields.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class UserCenterFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.usercenter_tv_uname, "field 'mTvName'");
        target.mTvName = (TextView)view;
        view = finder.findRequiredView(source, R.id.usercenter_tv_phone, "field 'mTvPhone'");
        target.mTvPhone = (TextView)view;
        view = finder.findRequiredView(source, R.id.usercenter_tv_licence, "field 'mTvLicence'");
        target.mTvLicence = (TextView)view;
        view = finder.findRequiredView(source, R.id.user_center_tv_licence_pre, "field 'mTvLicencePre'");
        target.mTvLicencePre = (TextView)view;
        view = finder.findRequiredView(source, R.id.usercenter_tv_distance, "field 'mTvDistance'");
        target.mTvDistance = (TextView)view;
        view = finder.findRequiredView(source, R.id.usercenter_tv_engine, "field 'mTvEngine'");
        target.mTvEngine = (TextView)view;
        view = finder.findRequiredView(source, R.id.usercenter_iv_drive_licence, "field 'mIvDriveLicence'");
        target.mIvDriveLicence = (ImageView)view;
        // Head image clicks reach the fragment's onClick, which has no case for this id and passes
        // the click on to the base class.
        view = finder.findRequiredView(source, R.id.usercenter_iv_head, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                target.onClick(view1);
            }
        }
);
        // The logout button is looked up only to attach the click listener. No field holds it, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.usercenter_btn_logout, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                target.onClick(view1);
            }
        }
);
    }

    public static void reset(UserCenterFragment target)
    {
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvLicence = null;
        target.mTvLicencePre = null;
        target.mTvDistance = null;
        target.mTvEngine = null;
        target.mIvDriveLicence = null;
        target.mIvHead = null;
    }
}
