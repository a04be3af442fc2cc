/*
 * Lists parking lots around a map point and returns the chosen lot to the launching activity under
 * "key". A LatLng passed under KEY_LOCATION is handed to the inherited location handler at
 * startup. Each statusChange starts a groupSearch whose reply goes through mHandler, is parsed by
 * parseData and lands in executeOnLoadDataSuccess or executeOnLoadDataError. A list tap, or a lot
 * returned by the search page under request code 1, becomes currentParkSpace. The no-argument
 * sendRequestData then sets it as the activity result and finishes.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.ParkSpaceListSearchAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkLotListEntity;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.GsonUtils;

import java.util.List;

/**
 * 项目名称：upark
 * 类描述：百度地图，详细停车场
 */
public class BSMapExtendDetailFragment extends BaseMapFragment<ParkLotListEntity, ParkSpace> implements AdapterView.OnItemClickListener {


    /**
     * Holds the last non-empty result list; the error path leaves it unchanged.
     */
    private List<ParkSpace> mParkDatas;

    /**
     * The value returned by sendRequestData(). It is the first lot on success, null after an error
     * or empty result, or the tapped or searched lot.
     */
    private ParkSpace currentParkSpace;

    private ParkSpaceListSearchAdapter adapter;
    /**
     * Argument key for an optional LatLng of the starting point.
     */
    public static final String KEY_LOCATION = "KEY_LOCATION";


    @InjectView(R.id.listview) ListView listview;
    @InjectView(R.id.park_edit_search) EditText park_search_edit;
    @InjectView(R.id.suppbaidu_tv_noresult) TextView suppbaidu_tv_noresult;

    public void setCurrentParkSpace(ParkSpace currentParkSpace) {
        this.currentParkSpace = currentParkSpace;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baidumap_extend_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is made once and reused if initData runs again.
        if (adapter == null) {adapter = new ParkSpaceListSearchAdapter(true);}
        listview.setAdapter(adapter);

        // getArguments() must be non-null here. When no LatLng is present, no location is passed
        // on.
        LatLng latlng = (LatLng) getArguments().get(KEY_LOCATION);
        if (latlng != null) {
            // Builds a BDLocation with only latitude and longitude and feeds it to
            // mBdLocation.onReceiveLocation.
            BDLocation location = new BDLocation();
            location.setLatitude(latlng.latitude);
            location.setLongitude(latlng.longitude);
            mBdLocation.onReceiveLocation(location);
        }
    }



    /*
     * 点击事件
     * @see com.lorbemex.upark.app.fragment.BaseMapFragment#onClick(android.view.View)
     */
    @Override
    @OnClick({R.id.suppbaidu_ivb_reqloc, R.id.park_edit_search})
    public void onClick(View v) {
        // Request code 1 for the search page is matched in onActivityResult. super.onClick runs
        // after the switch for every id.
        switch (v.getId()) {
            case R.id.suppbaidu_ivb_reqloc:
                this.requestLocation();
                break;
            case R.id.park_edit_search:
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PARK_SEARCH.getValue());
                startActivityForResult(intent, 1);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected BaseBean<ParkLotListEntity> parseData(byte[] rawData) {
        // The anonymous TypeToken subclass keeps the full generic type BaseBean<ParkLotListEntity>
        // for Gson.
        return GsonUtils.toBean(rawData, new TypeToken<BaseBean<ParkLotListEntity>>() {
        });
    }

    @Override
    protected void executeOnLoadDataError() {
        // Also reached when a load succeeds with no lots. It shows the no-result text, clears the
        // selection and empties the list.
        suppbaidu_tv_noresult.setVisibility(View.VISIBLE);
        this.setCurrentParkSpace(null);
        adapter.clear();

    }

    @Override
    protected void executeOnLoadDataSuccess(ParkLotListEntity carGarageEntity) {
        // Example: with three lots, the first becomes currentParkSpace and the list shows all
        // three. With a null or empty list, the error path runs.
        List<ParkSpace> data = carGarageEntity.getList();
        if (data != null && data.size() > 0) {
            mParkDatas = data;
            suppbaidu_tv_noresult.setVisibility(View.GONE);
            this.setCurrentParkSpace(data.get(0));
            adapter.setData(mParkDatas);
        } else {
            this.executeOnLoadDataError();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is read, and getExtras() is assumed non-null.
        // Request code 1 is the only case handled.
        if (resultCode == Activity.RESULT_OK&&data!=null) {
            switch (requestCode) {
                case 1:
                    ParkSpace rentParkSpace = (ParkSpace) data.getExtras().getSerializable("key");
                    this.setCurrentParkSpace(rentParkSpace);
                    // A lot picked on the search page is passed straight back to this page's
                    // caller.
                    sendRequestData();
                    break;
            }
        }
    }

    @Override
    protected void sendRequestData() {
        //把选中的停车场放入启动本页的 intent，作为结果返回
        Intent intent = getActivity().getIntent();
        Bundle bundle = new Bundle();
        // May be null if no lot was chosen and the last load failed or was empty.
        bundle.putSerializable("key", currentParkSpace);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lot is taken from the adapter at the tapped position and returned at once.
        this.setCurrentParkSpace((ParkSpace) parent.getAdapter().getItem(position));
        sendRequestData();
    }


    protected void sendRequestData(LatLng latLng) {
        // Skipped when the fragment is not attached or the point is null. The reply goes to
        // mHandler and then through parseData.
        if (isAdded() && latLng != null) {
            UparkApi.groupSearch(latLng.latitude, latLng.longitude, -1, null, 2, 2, mHandler);
        }
    }


    @Override
    public void statusChange(LatLng latLng) {
        // Each call starts a new search around the given point.
        sendRequestData(latLng);
    }



}
