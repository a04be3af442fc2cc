/*
 * Base fragment for map screens. initView binds the map view, sets a custom my-location marker,
 * and wires up the parking-lot overlay, reverse geocoder, map-status listener and navigation
 * helper. Location fixes arrive in onReceiveLocation, which moves the location dot, recenters the
 * map at zoom 16 and passes the centre to the status listener. requestLocation checks location
 * permissions through EasyPermissions before starting updates. initView must run first, because
 * the lifecycle overrides and startNv use the objects it creates.
 */
package com.lorbemex.upark.app.fragment;

import android.Manifest;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.tool.baidumap.GetBDLocation;
import com.lorbemex.upark.app.tool.baidumap.GetGeoCoderResult;
import com.lorbemex.upark.app.tool.baidumap.GetMapStatusChange;
import com.lorbemex.upark.app.tool.baidumap.GetNavi;
import com.lorbemex.upark.app.tool.baidumap.ParkLotOverlyMgr;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 操作地图的基类
 */
public abstract class BaseMapFragment<T, T2> extends BaseRequestTFragment<T, T2> implements GetMapStatusChange.StatusChangeListener, BDLocationListener {
    protected GetGeoCoderResult mGeoCoder;
    protected GetMapStatusChange mMapStatusChange;
    protected GetBDLocation mBdLocation;
    protected BaiduMap mBaiduMap;
    protected MapView mMapView;
    protected ParkLotOverlyMgr mParkOverly;
    protected GetNavi mNavi;
    protected List<ParkSpace> mParkDatas;
    protected ParkSpace mCurPark;
    /**
     * Both coarse and fine location are needed before location updates start.
     */
    private String[] locationPerms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
            .ACCESS_FINE_LOCATION};
    private final int RC_LOCATION_PERM = 112;

    protected ParkSpace getmCurPark() {
        return mCurPark;
    }

    protected void setmCurPark(ParkSpace mCurPark) {
        this.mCurPark = mCurPark;
    }

    /**
     * Once permission results are forwarded to EasyPermissions and this code is granted, the
     * library calls this method again, and it then takes the start branch.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void requestLocation() {
        if (EasyPermissions.hasPermissions(getContext(), locationPerms)) {
            // initView already assigns mBdLocation with 1 as its third argument, so this instance,
            // with 10 * 60 * 1000 = 600000, is built only if requestLocation runs before initView.
            if (mBdLocation == null) {
                mBdLocation = new GetBDLocation(getContext(), this, 10 * 60 * 1000);
            }
            mBdLocation.start();
        } else {            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "申请定位权限", RC_LOCATION_PERM, locationPerms);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle to the map view, which requires initView to have run.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();

        // Relies on mBdLocation having been assigned by initView or requestLocation.
        mBdLocation.stop();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMapView = (MapView) view.findViewById(R.id.map);
        // remove  + -
        mMapView.showZoomControls(false);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        // 修改为自定义marker
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, BitmapDescriptorFactory.fromResource(R.drawable.baidu_dot_indicator), 0, 0));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //隐藏指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);

        // 地图覆盖物管理
        mParkOverly = new ParkLotOverlyMgr(mBaiduMap);
        // 检测覆盖物被点击
        mBaiduMap.setOnMarkerClickListener(mParkOverly);

        // 地址信息查询
        mGeoCoder = new GetGeoCoderResult();
        // 监听地图变化
        mMapStatusChange = new GetMapStatusChange(this);
        // 是否显示详细地址
        mMapStatusChange.setDetail(true);
        // The geocoder is shared with the status listener, so startNv reads the address resolved
        // for the current map centre.
        mMapStatusChange.setmGeoCoder(mGeoCoder);
        // 发送handler
        mMapStatusChange.setmHandler(mHandler);
        //  设置地图状态变化监听
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChange);

        // 定位信息
        mBdLocation = new GetBDLocation(getContext(), this, 1);

        // Used only by startNv.
        mNavi = new GetNavi(getContext());
    }



    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 经纬度
        LatLng latlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        // Direction is fixed at 100 rather than taken from a sensor; accuracy uses the fix's
        // radius.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        // 定位数据
        mBaiduMap.setMyLocationData(locData);
        // 设置缩放比例,更新地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // Every fix recenters the map at zoom 16, overriding any pan or zoom the user made.
        builder.target(latlng).zoom(16.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));

        // 地址变化监听
        if (mMapStatusChange != null) {
            // Handing the centre to the status listener lets it look up the address for the new
            // position.
            mMapStatusChange.setmCenterLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude
                    ()));
        }
    }

    /**
     * Does nothing until setmCurPark has chosen a park. It navigates from the latest fix to the
     * park, using getX as latitude and getY as longitude.
     */
    public void startNv() {
        if (mCurPark != null) {
            mNavi.startNavi(new LatLng(mBdLocation.getLocation().getLatitude(), mBdLocation.getLocation()
                    .getLongitude()), new LatLng(mCurPark.getX(), mCurPark.getY()), StringUtils.toString
                    (mGeoCoder.getAddress()), mCurPark.getName());
        }
    }

    /**
     * Empty; subclasses override it to react to map-centre changes.
     */
    @Override
    public void statusChange(LatLng centerlatlng) {

    }

    /**
     * The data-request hooks from BaseRequestTFragment are left empty, and the parse methods
     * return null, for subclasses to override.
     */
    @Override
    protected void sendRequestDataT() {

    }

    @Override
    protected BaseBean<T2> parseDataT(byte[] bytes) {
        return null;
    }

    @Override
    protected void executeOnLoadDataSuccessT(T2 t2) {

    }

    @Override
    protected BaseBean<T> parseData(byte[] bytes) {
        return null;
    }

    @Override
    protected void executeOnLoadDataSuccess(T t) {

    }
}
