/*
 * Lists the signed-in user's parking-space sharing income with the base paged-list machinery. Data
 * comes from one UparkApi.parkShareIncome call per load, and each response is parsed into a
 * ParkSpaceList. The first item given to setTitle also updates the money totals on the parent
 * OrderViewPagerFragment.
 */
package com.lorbemex.upark.app.fragment;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.adapter.OrderIncomeListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.ParkSpaceList;
import com.lorbemex.upark.app.util.GsonUtils;

import java.io.Serializable;

public class OrderIncomeListFragment extends BaseListPageFragment<ParkSpace> {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected ListBasePageAdapter<ParkSpace> getListAdapter() {
        return new OrderIncomeListAdapter(getActivity());
    }

    @Override
    protected void setTitle(ParkSpace t) {
        super.setTitle(t);
        if (t != null) {
            Fragment parent = getParentFragment();
            // Only a parent of type OrderViewPagerFragment receives the count and share totals.
            // Under any other parent, only the base title logic runs.
            if (parent != null && parent instanceof OrderViewPagerFragment) {
                ((OrderViewPagerFragment) parent).resetTitle(t.getCount_money(), t.getShare_money());
            }
        }
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Keyed per user, so uid 7 caches under "order_in_list7", separate from the expense list's
        // "order_exp_list" keys.
        return "order_in_list" + AppContext.getInstance().getLoginUid();
    }

    @Override
    protected ParkSpaceList parseList(byte[] bytes) throws Exception {
        ParkSpaceList list;
        try {
            list = GsonUtils.toBean(bytes,
                    new TypeToken<ParkSpaceList>() {
                    });
        } catch (NullPointerException e) {
            // Only a NullPointerException falls back to an empty list. Other parse failures go up
            // through the throws clause.
            list = new ParkSpaceList();
        }
        return list;
    }

    @Override
    protected ParkSpaceList readList(Serializable seri) {
        return (ParkSpaceList) seri;
    }

    @Override
    protected void sendRequestData() {
        // Unlike the expense list, no page index or size is sent, so every load asks for the same
        // data for the current uid.
        UparkApi.parkShareIncome(AppContext.getInstance().getLoginUid(), mHandler);
    }


}
