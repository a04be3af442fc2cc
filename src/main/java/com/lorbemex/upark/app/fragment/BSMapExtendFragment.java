/*
 * Drives the map tab for three service types kept in serviceType (1, 2 and 3, starting at 2), and
 * toggleBubble reshapes the tip, free-count, countdown and time controls for each type. A map move
 * calls statusChange, which queries nearby lots; a non-empty result makes the first lot mCurPark
 * and draws all of them on the overlay. Clicking the location bar checks mCurPark in
 * prepareSendRequestT before it fetches the lot's detail and opens BSMapParkDetailFragment. For
 * type 1, a time range from the slot dialog is stored in start_time and end_time and sent with the
 * detail request, and a reservation returned with the list starts distance tracking. Each location
 * fix near that reservation polls its share status, which can raise the lock tip. toggle changes
 * the type and swaps this fragment with the share fragment in a transaction the caller supplies.
 */
package com.lorbemex.upark.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkLotListEntity;
import com.lorbemex.upark.app.bean.ParkReserveInfo;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.tool.baidumap.BaiduDistanceUitl;
import com.lorbemex.upark.app.tool.baidumap.GetBDLocation;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.ui.dialog.InvitationDialog;
import com.lorbemex.upark.app.ui.dialog.SelectTimeDialog;
import com.lorbemex.upark.app.util.AudioUtil;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TLog;
import com.lorbemex.upark.app.util.UIHelper;
import com.lorbemex.upark.app.widget.AnimLinearLayout;
import com.lorbemex.upark.app.widget.CountDownTextView;
import com.lorbemex.upark.baidumap.guide.BaiduGuideTools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 地图显示模块
 * 拼车 等 子模块
 * <p/>
 */
public class BSMapExtendFragment extends BaseMapFragment<ParkLotListEntity, ParkSpace> implements CountDownTextView.CountDownListener, SelectTimeDialog.OnDateSetListener, BaiduDistanceUitl.DistanceListener {

    /**
     * Request code used by both search pages. onActivityResult handles only this code and reads a
     * ParkSpace from the "key" extra.
     */
    public static final int REQUEST_SEARCH = 1;

    //信息提示
    @InjectView(R.id.suppbaidu_lay_locktip)
    AnimLinearLayout mLayLockTip;
    @InjectView(R.id.suppbaidu_ly_loc)
    AnimLinearLayout mLayLoc;
    @InjectView(R.id.suppbaidu_lay_nettip)
    AnimLinearLayout mLayNetTip;
    @InjectView(R.id.suppbaidu_tv_surplus)
    TextView mTvSurplus;

    @InjectView(R.id.suppbaidu_tv_tiplabel)
    TextView mTvTipLabel;
    @InjectView(R.id.suppbaidu_iv_locmore)
    ImageView mIvMore;

    @InjectView(R.id.park_edit_search)
    EditText mEdtSearch;

    //倒计时
    @InjectView(R.id.suppbaidu_ctv_mils)
    CountDownTextView mCtvMils;
    @InjectView(R.id.suppbaidu_lay_ctv)
    ViewGroup mLayCtv;
    @InjectView(R.id.suppbaidu_lay_surplus)
    ViewGroup mLaySurplus;

    @InjectView(R.id.suppbaidu_tv_rotate)
    View mTvRotate;


    @InjectView(R.id.park_edit_time)
    EditText mEdtTime;

    @InjectView(R.id.park_lay_time)
    AnimLinearLayout mLayTime;


    //开始时间
    String sdf_s = "yyyy-MM-dd HH:mm";
    //结束时间
    String sdf_e = "HH:mm";

    /**
     * Millisecond range from the time dialog. It goes into detail requests only when serviceType
     * is 1; the other types send -1 for both values.
     */
    private long start_time;
    private long end_time;
    /**
     * Set by onDateSet and cleared by every setmCurPark call, so choosing a new park means a
     * type-1 click on the location bar asks for a time range again.
     */
    private boolean isSelectTime;
    /**
     * Reservation group from the last type-1 list result; onReceiveLocation measures distance to
     * it while it is non-null. Only type-1 results assign it, so it keeps its value after the type
     * changes.
     */
    private ParkReserveInfo parkReserveInfo;

    //服务类型：1 预约，2 抢位，3 共享
    private int serviceType = 2;

    /**
     * Shows the network tip when the flag is true and hides it otherwise. Clicking the tip opens
     * the system settings through onClick.
     */
    public void toggleNetTip(boolean filter) {
        if (filter) {
            mLayNetTip.show();
        } else {
            mLayNetTip.hide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prepares the navigation helper once the activity exists. startNv prepares it again
        // before each route.
        BaiduGuideTools.getInstance().initGuide(getActivity());
    }

    @Override
    public void onDateSet(long millseconds, long millsecondsEnd) {
        // Receives the start and end in milliseconds. Setting isSelectTime lets the next type-1
        // click on the location bar go straight to the detail request.
        isSelectTime = true;
        start_time = millseconds;
        end_time = millsecondsEnd;
        mEdtTime.setText(StringUtils.getDataTime(sdf_s, start_time) + " — " + StringUtils.getDataTime(sdf_e, end_time));
    }

    @Override
    public void setmCurPark(ParkSpace _mCurPark) {
        // The base call runs first so that mCurPark below holds the new value. The search field
        // then shows the lot name, or the geocoder's current address when the value is null, and
        // the bubble is redrawn for that lot.
        super.setmCurPark(_mCurPark);
        isSelectTime = false;
        if (mCurPark != null) {
            mEdtSearch.setText(mCurPark.getName());
        } else {
            mEdtSearch.setText(StringUtils.toString(mGeoCoder.getAddress()));
        }
        toggleBubble();
    }

    /**
     * A serviceType outside 1 to 3 leaves every control unchanged. Type 1 shows the reserve tip
     * and the time row, type 2 shows the free count and the countdown, and type 3 shows a join tip
     * whose text depends on the lot's status.
     */
    private void toggleBubble() {
        if (serviceType == 1) {
            mTvTipLabel.setVisibility(View.VISIBLE);
            mTvTipLabel.setText(getText(R.string.suppbaidu_tip_yuyue));
            mLaySurplus.setVisibility(View.GONE);
            mIvMore.setVisibility(View.VISIBLE);
            mLayCtv.setVisibility(View.GONE);

            mLayTime.show();
        } else if (serviceType == 2) {
            // With no lot selected, the free-count text keeps its earlier value;
            // executeOnLoadDataError sets it to 0 on its own.
            if (mCurPark != null)
                mTvSurplus.setText(StringUtils.toString(mCurPark.getSurplus_park()));
            mTvTipLabel.setVisibility(View.GONE);
            mTvTipLabel.setText(getText(R.string.suppbaidu_tip_qiang));
            mLayCtv.setVisibility(View.VISIBLE);
            mLaySurplus.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.VISIBLE);
            mLayTime.hide();
        } else if (serviceType == 3) {
            mTvTipLabel.setVisibility(View.VISIBLE);

            // Status 3 is the same value that prepareSendRequestT requires for type 1. onClick
            // checks it too, to decide whether the bar opens the join page.
            if (mCurPark != null && mCurPark.getStatus() == 3) {
                mIvMore.setVisibility(View.VISIBLE);
                mTvTipLabel.setText(getText(R.string.join_tip));
            } else {
                mIvMore.setVisibility(View.GONE);
                mTvTipLabel.setText(getText(R.string.suppbaidu_tip_nojoin));
            }
            mLaySurplus.setVisibility(View.GONE);
            mLayCtv.setVisibility(View.GONE);
            mLayTime.hide();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baidumap_extend;
    }


    /**
     * 开始导航
     */
    @Override
    public void startNv() {
        // Needs a fix: without the permission, or before the first fix, nothing starts.
        if (mCurPark != null && mBdLocation.getLocation() != null) {
            BaiduGuideTools.getInstance().initGuide(getActivity());
            // Uses the last fix held by mBdLocation as the start point and the park's X/Y as
            // latitude/longitude.
            BaiduGuideTools.getInstance().startNavi(new LatLng(mBdLocation.getLocation().getLatitude(), mBdLocation.getLocation().getLongitude()), new LatLng(mCurPark.getX(), mCurPark.getY()), StringUtils.toString(mGeoCoder.getAddress()), mCurPark.getName());
        }
    }

    /**
     * init
     *
     * @param view
     */
    @Override
    public void initView(final View view) {
        super.initView(view);

        mCtvMils.setListener(this);

        mGeoCoder.setmEdtSearch(mEdtSearch);

        // The rotating animation starts once here, and nothing in this class stops it.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        mTvRotate.startAnimation(anim);

        //测距util
        mBdDisUtil = new BaiduDistanceUitl(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Starts locating as soon as data loading begins. Without the location permission,
        // requestLocation asks for it instead.
        requestLocation();
    }

    @Override
    @OnClick({R.id.suppbaidu_ivb_reqloc, R.id.park_edit_search, R.id.park_lay_search, R.id.suppbaidu_ly_loc, R.id.suppbaidu_lay_locktip,
            R.id.suppbaidu_lay_nettip, R.id.park_lay_time, R.id.park_edit_time})
    public void onClick(View v) {
        // Every branch reaches super.onClick afterwards, so the base class sees these clicks too.
        // The one exception is the type-3 early return below.
        switch (v.getId()) {
            case R.id.suppbaidu_ivb_reqloc:
                requestLocation();
                break;
            case R.id.park_edit_search:
            case R.id.park_lay_search:
                Bundle bundle = new Bundle();
                // Type 1 opens the lot search page with the type. Type 2 opens the detail page
                // around the current lot, or around the map center when no lot is selected. Type 3
                // starts nothing.
                if (serviceType == 1) {
                    bundle.putInt("serviceType", serviceType);
                    startForResult(REQUEST_SEARCH, bundle, SimpleBackPage.PARK_SEARCH);
                } else if (serviceType == 2) {
                    // X is used as latitude and Y as longitude, the same order as every LatLng
                    // this class builds from a lot.
                    bundle.putParcelable("KEY_LOCATION", mCurPark == null ? mMapStatusChange.getmCenterLatLng() : new LatLng(mCurPark.getX(), mCurPark.getY()));
                    startForResult(REQUEST_SEARCH, bundle, SimpleBackPage.BSMAP_DETAIL);
                }
                break;
            case R.id.suppbaidu_ly_loc:
                // For type 3, a status-3 lot opens the join page only when the user's share count
                // is below 1. Any other lot returns here, before super.onClick.
                if (serviceType == 3) {

                    if (mCurPark != null && mCurPark.getStatus() == 3) {
                        int share = AppContext.getInstance().getLoginUser().getShare();
                        if (share < 1) {
                            openJoinPage();
                        }
                    } else {
                        return;
                    }

                } else if (serviceType == 1) {
                    // Type 1 asks for a time slot first unless one was chosen since the last
                    // change of lot.
                    if (isSelectTime)
                        sendRequestDataT();
                    else
                        sendRequestTime();
                } else if (serviceType == 2) {
                    sendRequestDataT();
                }
                break;
            case R.id.suppbaidu_lay_locktip:
                Bundle bd = new Bundle();
                // Hands the reservation to the lock operator page with its action bar turned off,
                // then hides the tip so it does not stay shown.
                bd.putSerializable(OperatorLockFragment.KEY_PARKSPACE, parkReserveInfo);
                bd.putBoolean("BUNDLE_KEY_ACTIONBAR", false);
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.OPERATOR_LOCK, bd);
                mLayLockTip.hide();
                break;
            case R.id.suppbaidu_lay_nettip:
                // API levels above 10 open the general settings screen, and older ones open the
                // wireless settings.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
                break;
            case R.id.park_lay_time:
            case R.id.park_edit_time:
                sendRequestTime();
                break;
        }
        super.onClick(v);
    }

    public void showNoParkDialog() {
        // prepareSendRequestT shows this dialog when a detail request has no lot selected.
        DialogHelper.getPosiNegaDialog(getContext(), R.drawable.cancel, getString(R.string.hint_no_park_title),
                getString(R.string.hint_no_park_content), Gravity.CENTER, "订阅", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * 转发 子页面
     *
     * @param requestCode
     * @param data
     * @param page
     */
    private void startForResult(int requestCode, Bundle data, SimpleBackPage page) {
        // Wraps the page id, and the arguments when present, in an Intent for SimpleBackActivity.
        // The result comes back through onActivityResult under REQUEST_SEARCH.
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        if (data != null) {
            intent.putExtra("BUNDLE_KEY_ARGS", data);
        }
        startActivityForResult(intent, REQUEST_SEARCH);
    }


    @Override
    protected BaseBean<ParkLotListEntity> parseData(byte[] responseBody) {
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseBean<ParkLotListEntity>, so Gson can build the nested entity.
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<ParkLotListEntity>>() {
        });
    }

    @Override
    protected void executeOnLoadDataError() {
        // Clearing the lot first resets the search text to the current address. The map overlays
        // are then wiped and the free count set to 0, and a reverse geocode of the map center is
        // requested to refresh that address.
        setmCurPark(null);
        mBaiduMap.clear();
        mTvSurplus.setText("0");
        mGeoCoder.reverseGeoCode(mMapStatusChange.getmCenterLatLng());
    }

    @Override
    protected void executeOnLoadDataSuccess(final ParkLotListEntity entity) {
        // The first lot in the list becomes the selection, so the list order decides which lot the
        // bubble describes. A null or empty list takes the error path.
        List<ParkSpace> data = entity.getList();
        if (data != null && data.size() > 0) {
            setmCurPark(data.get(0));
            mBaiduMap.clear();
            mParkOverly.setData(data);
            mParkOverly.addToMap();
        } else
            executeOnLoadDataError();

        // Only type 1 reads the reservation group. An id of 0 counts as no reservation, so
        // distance tracking starts only for a nonzero id.
        if (serviceType == 1) {
            parkReserveInfo = entity.getGroup();
            if (parkReserveInfo != null && parkReserveInfo.getId() != 0) {
                mBdDisUtil.begin();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results with no extras.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null)
            return;
        switch (requestCode) {
            case REQUEST_SEARCH:
                // Selects the returned lot, then centers both the tracked map center and the map
                // on it, then requests its detail. This order means the request reads the new
                // mCurPark.
                ParkSpace rentParkSpace = (ParkSpace) data.getExtras().getSerializable("key");
                if (rentParkSpace != null) {
                    setmCurPark(rentParkSpace);
                    LatLng cParkLatlng = new LatLng(rentParkSpace.getX(), rentParkSpace.getY());
                    mMapStatusChange.setmCenterLatLng(cParkLatlng);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(cParkLatlng);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    sendRequestDataT();
                }
                break;
        }
    }


    public boolean hasSearchPark() {
        // True when the search field holds any text. setmCurPark fills it with a lot name or an
        // address.
        return !TextUtils.isEmpty(mEdtSearch.getEditableText());
    }

    private BaiduDistanceUitl mBdDisUtil;

    /**
     * 返回 true 表示切换了服务类型
     *
     * @param _serviceType
     * @param transaction
     * @param mExtendFragment
     * @param mShareFragment
     */
    public boolean toggle(int _serviceType, FragmentTransaction transaction, Fragment mExtendFragment, Fragment mShareFragment) {
        // Returns false and does nothing when the type is unchanged. Types 1 and 2 swap in this
        // fragment, redraw the bubble and reload lots around the current center. For type 3, a
        // user with share below 1 stays on this fragment with the bubble redrawn; any other user
        // gets the share fragment.
        boolean changed = true;
        if (serviceType == _serviceType) {
            changed = false;
        } else {
            serviceType = _serviceType;
            mMapStatusChange.setOptions(serviceType);
            if (serviceType == 1 || serviceType == 2) {
                toggleFragment(transaction, mExtendFragment, mShareFragment);

                toggleBubble();
                statusChange(mMapStatusChange.getmCenterLatLng());
            } else if (serviceType == 3) {
                User user = AppContext.getInstance().getLoginUser();
                int share = user.getShare();
                if (share < 1) {
                    toggleBubble();
                    // showCount is a static counter shared by all instances. The invitation shows
                    // only while it is below 1 and then counts itself.
                    if (InvitationDialog.showCount < 1) {
                        DialogHelper.getInvitationDialog(getContext(), StringUtils.toString(user.getRecommend_code())).show();
                        InvitationDialog.showCount++;
                    }
                } else {
                    //执行默认操作
                    toggleFragment(transaction, mExtendFragment, mShareFragment);
                }
            }
        }
        return changed;
    }

    /**
     * Works on the caller's transaction and commits it allowing state loss, so a swap after the
     * activity saves its state is not rejected. Nothing happens when the target fragment is
     * already visible.
     */
    private void toggleFragment(FragmentTransaction transaction, Fragment mExtendFragment, Fragment mShareFragment) {
        if (serviceType == 3) {
            if (!mShareFragment.isVisible()) {
                boolean isAdded = true;
                if (!mShareFragment.isAdded()) {
                    isAdded = false;
                    transaction.add(R.id.realtabcontent, mShareFragment);
                }
                transaction.show(mShareFragment);
                transaction.hide(mExtendFragment);
                transaction.commitAllowingStateLoss();
                // Only a share fragment that was already added gets resetData; one added in this
                // call is not reset.
                if (isAdded)
                    ((ShareIngFragment) mShareFragment).resetData();
            }

        } else {
            if (!mExtendFragment.isVisible()) {
                transaction.show(mExtendFragment);
                transaction.hide(mShareFragment);
                transaction.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Nothing opens while this fragment is not visible, for example while the share fragment is
     * shown in its place.
     */
    private void openJoinPage() {
        if (isVisible()) {
            UIHelper.showJoinBrowser(getContext());
        }
    }


    @Override
    public void countDownEnd() {
        // In type 2, the end of the countdown refreshes the current lot's detail through
        // mHandlerDetail. That handler only replaces the selection and does not open the detail
        // dialog. Both time arguments are -1 because this branch runs only for type 2.
        if (isVisible()) {
            if (serviceType == 2 && mCurPark != null) {
                UparkApi.groupSearchDetail(mCurPark.getId(), serviceType, serviceType == 1 ? start_time : -1, serviceType == 1 ? end_time : -1, mHandlerDetail);
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Cancels the countdown while paused; onResume calls mCtvMils.onResume to pair with it.
        mCtvMils.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mCtvMils.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops distance tracking and location updates. mBdDisUtil is created in initView and
        // mBdLocation in requestLocation.
        mBdDisUtil.stop();
        mBdLocation.stop();
    }


    /**
     * Handles the countdown refresh. An OK reply hides the wait dialog and replaces mCurPark,
     * which redraws the bubble and the free count. A parsing exception is passed to onFailure,
     * which does nothing.
     */
    protected final AsyncHttpResponseHandler mHandlerDetail = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // isAdded skips replies that arrive after the fragment is detached, when getText
                // and its views are no longer usable.
                if (isAdded()) {
                    BaseBean<ParkSpace> dataBeanT = parseDataT(responseBody);
                    if (dataBeanT != null && dataBeanT.OK()) {
                        hideWaitDialog();
                        setmCurPark(dataBeanT.getData());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        }
    };

    @Override
    protected BaseBean<ParkSpace> parseDataT(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<ParkSpace>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccessT(final ParkSpace data) {
        TLog.log("GsonUtils", "isVisible()_executeOnLoadDataSuccessT:" + isVisible());
        // The detail dialog opens only while this fragment is visible. The location bar hides
        // under it and shows again when the dialog is dismissed.
        if (isVisible()) {
            mLayLoc.hide();
            TLog.log("GsonUtils", "mLayLoc.hide()_after:" + isVisible());
            BSMapParkDetailFragment.newInstance().toggle(serviceType, data, start_time, end_time, getFragmentManager(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dialog dismissed as the map closes finds its views gone.
                    if (mLayLoc != null) {
                        mLayLoc.show();
                    }
                }
            });
        }
    }

    @Override
    protected void sendRequestDataT() {
        // prepareSendRequestT already rejects a null lot, so the inner check repeats it. Type 1
        // sends the chosen range, and other types send -1 for both times.
        if (prepareSendRequestT()) {
            if (mCurPark != null) {
                UparkApi.groupSearchDetail(mCurPark.getId(), serviceType, serviceType == 1 ? start_time : -1, serviceType == 1 ? end_time : -1, mHandlerT);
            }
        }
    }

    private void sendRequestTime() {
        // Uses the base precheck rather than prepareSendRequestT, so the slot dialog opens for any
        // selected lot whatever its status or free count. This fragment is passed in as the
        // listener that receives onDateSet.
        if (super.prepareSendRequest()) {
            if (mCurPark == null) {
                AppContext.showToast(getString(R.string.get_data_error_no_car));
            } else {
                BSMapParkDetailItemFragment.newInstance().toggle(mCurPark.getGid(), getFragmentManager(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mLayLoc.show();
                    }
                }, this);
            }
        }
    }


    @Override
    protected boolean prepareSendRequestT() {
        // Checks in order: the base precondition, then a selected lot, then a status-3 lot for
        // type 1, then at least one free space for type 2. Each failure shows its own message and
        // returns false. Type 3 needs only a selected lot.
        boolean ready = false;
        if (super.prepareSendRequestT()) {
            if (mCurPark == null) {
                showNoParkDialog();
            } else if (serviceType == 1 && mCurPark.getStatus() != 3) {
                AppContext.showToast(getString(R.string.tip_cant_pre, StringUtils.toString(mCurPark.getName())));
            } else if (serviceType == 2 && mCurPark.getSurplus_park() < 1) {
                AppContext.showToast(getString(R.string.tip_no_suprul, StringUtils.toString(mCurPark.getName())));
            } else {
                ready = true;
            }
        }
        return ready;
    }

    /**
     * Handles the share-status polls from onReceiveLocation. On an OK reply, when hideWaiting
     * returns true, it shows the lock tip and plays the notify sound, and playCount limits this to
     * the first two such replies. A non-OK reply or a failure only hides the wait dialog.
     */
    protected final AsyncHttpResponseHandler mHandlerStatus = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                if (isAdded()) {
                    BaseBean<String> bean = GsonUtils.toBean(responseBody, new TypeToken<BaseBean<String>>() {
                    });
                    if (bean != null && bean.OK()) {
                        if (hideWaiting()) {
                            hideWaitDialog();
                            if (playCount < 2) {
                                mLayLockTip.show();
                                AudioUtil.getInstance().startPlay(R.raw.notify01, getContext(), null);
                                playCount++;
                            }
                        }
                    } else {
                        hideWaitDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable throwable) {
            if (isAdded())
                hideWaitDialog();
        }
    };

    /**
     * 执行地图移动事件
     *
     * @param latLng
     */
    @Override
    public void statusChange(LatLng latLng) {


        // In type 2, each map move resumes the countdown, because its end triggers a detail
        // refresh. Lots are then queried around the new center.
        if (serviceType == 2) {
            mCtvMils.onResume();
        }

        sendRequestData(latLng);
    }

    protected void sendRequestData(LatLng latLng) {
        // The base no-arg request runs first. The search itself runs only when the fragment is
        // attached and a center is given, and it passes the login uid for type 1 and -1 for the
        // other types.
        super.sendRequestData();
        if (isAdded()) {
            if (latLng != null) {
                UparkApi.groupSearch(latLng.latitude, latLng.longitude, serviceType == 1 ? AppContext.getInstance().getLoginUid() : -1L
                        , null, 2, serviceType, mHandler);
            }
        }

    }

    /**
     * hasPermissions returns true only when both coarse and fine location are granted.
     */
    private String[] locationPerms = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Request code that ties the permission result back to requestLocation through the annotation.
     */
    private final int RC_LOCATION_PERM = 112;

    @Override
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void requestLocation() {
        if (EasyPermissions.hasPermissions(getContext(), locationPerms)) {
            // The locator is created once and reused, so later calls only start it again.
            if (mBdLocation == null)
                mBdLocation = new GetBDLocation(getContext(), this, 60 * 10000);
            mBdLocation.start();
        } else {
            // After the user grants permission, EasyPermissions calls this method again through
            // the RC_LOCATION_PERM annotation.
            EasyPermissions.requestPermissions(this, "申请定位权限", RC_LOCATION_PERM, locationPerms);
        }
    }


    /**
     * Counts lock-tip alerts. Nothing in this class resets it, so at most two alerts play per
     * fragment instance.
     */
    int playCount = 0;

    @Override
    public void onReceiveLocation(BDLocation location) {
        // After the base handling, each fix is compared with the reservation's X and Y. Every fix
        // within BaiduDistanceUitl.MIN_DISTANCE sends one share-status request.
        super.onReceiveLocation(location);
        if (parkReserveInfo != null) {

            double distance = BaiduDistanceUitl.GetDistance(new LatLng(parkReserveInfo.getX(), parkReserveInfo.getY()),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            if (distance <= BaiduDistanceUitl.MIN_DISTANCE) {
                UparkApi.parkShareStatus(parkReserveInfo.getId(), mHandlerStatus);

            }
        }
    }
}
