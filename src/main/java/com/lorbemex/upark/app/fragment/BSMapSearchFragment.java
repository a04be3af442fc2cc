/*
 * Search screen fragment that supplies only its layout and inherits the rest from BaseFragment.
 */
package com.lorbemex.upark.app.fragment;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;

public class BSMapSearchFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baidumap_search;
    }
}
