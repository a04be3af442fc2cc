/*
 * Shows how many times the user has shared and opens the join page from the share image. initData
 * fires sendRequestData at once; the count arrives through mHandler, is parsed by parseData as an
 * Integer and written into mTvCount through share_count_label. A second channel, sendRequestDataT,
 * asks for recommended spaces for the logged-in uid through mHandlerT, and its reply is parsed by
 * parseDataT as a plain Object.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.UIHelper;

/**
 * Integer is the share-count payload and Object the recommendation payload.
 */
public class ShareFragment extends BaseRequestTFragment<Integer, Object> {

    @InjectView(R.id.share_tv_sharecount)
    TextView mTvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    @OnClick(R.id.share_iv_toshare)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_iv_toshare:
                // The default branch ignores other ids, but super.onClick still runs for every
                // click.
                UIHelper.showSimpleBack(getContext(),SimpleBackPage.JOIN);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the count every time the data is initialised, with no cache.
        sendRequestData();
    }

    @Override
    protected void sendRequestData() {
        UparkApi.parkShareShareCount(mHandler);
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] responseData) {
        return GsonUtils.toBean(responseData, new TypeToken<BaseBean<Object>>(){});
    }

    @Override
    protected void executeOnLoadDataSuccessT(Object data) {

    }

    @Override
    protected void sendRequestDataT() {
        //推荐车位
        UparkApi.parkShareRecommend(AppContext.getInstance().getLoginUid(),
                mHandlerT);
    }

    @Override
    protected BaseBean<Integer> parseData(byte[] responseData) {
        return GsonUtils.toBean(responseData, new TypeToken<BaseBean<Integer>>(){});
    }

    @Override
    protected void executeOnLoadDataSuccess(Integer data) {
        // A null count leaves the label as the layout set it.
        if(data!=null) {
            mTvCount.setText(getString(R.string.share_count_label,data.toString()));
        }
    }
}
