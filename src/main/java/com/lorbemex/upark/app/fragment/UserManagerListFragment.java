/*
 * Lists the users of the logged-in user's group as a paged list, displayed through
 * UserInfoListAdapter. sendRequestData asks UparkApi.userSearch for the group, and the response
 * is parsed into a UserInfoList. The base class can also cache that list under a per-user key and
 * read it back via readList.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.adapter.UserInfoListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.UserInfo;
import com.lorbemex.upark.app.bean.UserInfoList;
import com.lorbemex.upark.app.util.GsonUtils;

import java.io.Serializable;

public class UserManagerListFragment extends BaseListPageFragment<UserInfo> {

    @Override
    protected ListBasePageAdapter<UserInfo> getListAdapter() {
        return new UserInfoListAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The login uid is appended with no separator, so uid 42 gives the key "user_list42" and
        // each account keeps its own cache.
        return "user_list" + AppContext.getInstance().getLoginUid();
    }

    @Override
    protected UserInfoList parseList(byte[] data) throws Exception {
        UserInfoList list;
        try {
            list = GsonUtils.toBean(data, new TypeToken<UserInfoList>() {
            });
        } catch (NullPointerException e) {
            list = new UserInfoList();
        }

        return list;
    }

    @Override
    protected UserInfoList readList(Serializable seri) {
        return (UserInfoList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The base class's own preparation runs first, then the group search is issued with the
        // base's mHandler.
        super.sendRequestData();
        UparkApi.userSearch(AppContext.getInstance().getGroupId(), mHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this fragment to receive the options-menu callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Returns true for every item, so no menu selection is passed on to other handlers.
        return true;
    }

    @Override
    protected int getErrorMsg() {
        return 0;
    }
}
