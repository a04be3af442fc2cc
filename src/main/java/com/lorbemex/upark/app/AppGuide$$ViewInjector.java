/*
 * Binds AppGuide's mViewPager to the view with id view_pager in the given source, failing if that
 * view is absent, and reset sets the field back to null.
 */
package com.lorbemex.upark.app;

import android.view.View;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.widget.HackyViewPager;

public class AppGuide$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AppGuide target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = (HackyViewPager) view;
    }

    public static void reset(AppGuide target) {
        target.mViewPager = null;
    }
}
