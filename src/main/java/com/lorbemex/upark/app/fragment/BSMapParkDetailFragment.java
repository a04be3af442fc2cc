/*
 * Shows a chosen parking space as a dialog, either to book it (service type 1) or to navigate to
 * it (type 2). toggle stores the type, space, booking times and dismiss listener, then refreshes
 * the views through initData and showParkDetail or shows the dialog. The commit button first makes
 * sure a car number is bound when booking, then calls sendRequestData. Booking posts a create
 * request whose reply reaches this class's own mHandler. On success, the new order is passed to
 * the shared BSMapOrderFragment, which opens as the order dialog.
 */
package com.lorbemex.upark.app.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseDialogFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.GroupShare;
import com.lorbemex.upark.app.bean.ParkCreateReserve;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class BSMapParkDetailFragment extends BaseDialogFragment<ParkCreateReserve> {

    /**
     * One shared instance is created lazily by newInstance, so toggle reuses the same dialog and
     * state each time.
     */
    private static BSMapParkDetailFragment instance;
    @InjectView(R.id.tv_ad)
    TextView mTvAd;
    @InjectView(R.id.tv_pname)
    TextView mTvPname;
    @InjectView(R.id.tv_paddr)
    TextView mTvAddr;
    @InjectView(R.id.tv_suppls)
    TextView mTvSuppls;
    @InjectView(R.id.tv_parktype)
    TextView mTvType;
    @InjectView(R.id.tv_pno_label)
    TextView mTvPnoLabel;
    @InjectView(R.id.tv_pno)
    TextView mTvPno;
    @InjectView(R.id.tv_suppls_label)
    TextView mTvSupplsLabel;
    @InjectView(R.id.btn_commit)
    Button mBtnCommit;
    @InjectView(R.id.tv_rule)
    TextView mTvRule;
    private ParkSpace ps;// park detail
    private int serviceType; // pre 1 or navi 2
    /**
     * The booking start and end times are only updated by toggle for type 1, so for type 2 they
     * keep earlier values. The navigation path does not read them.
     */
    private long start_time;
    private long end_time;

    /**
     * Declared here, this handler hides the base class's mHandler inside this class, so
     * create-order replies come to these callbacks.
     */
    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            try {
                // The reply can arrive after the dialog has been dismissed. Without this check,
                // the steps below would use a detached fragment.
                if (!BSMapParkDetailFragment.this.isAdded())
                    return;
                BaseBean<ParkCreateReserve> bean = parseData(body);
                if (bean != null && bean.OK()) {
                    hideWaitDialog();
                    executeOnLoadDataSuccess(bean.getData());
                } else {
                    hideWaitDialog();
                    // A reply that cannot be parsed shows a fixed failure text. Otherwise the
                    // server's message is shown.
                    AppContext.showToast(bean == null ? "订单失败" : bean.getMsg());
                    if (bean != null) {
                        // Status -4 also opens the card recharge page, and -2 opens the user
                        // center. Any other failing status only shows the toast.
                        switch (bean.getIntStatus()) {
                            case -4:
                                UIHelper.showSimpleBack(getContext(), SimpleBackPage.PARK_CARD_RECHARGE);
                                break;

                            case -2:
                                UIHelper.showSimpleBack(getContext(), SimpleBackPage.USER_CENTER);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or handling the reply goes to onFailure, which hides
                // the wait dialog and asks the user to retry.
                onFailure(statusCode, headers, body, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            if (!BSMapParkDetailFragment.this.isAdded())
                return;
            hideWaitDialog();
            AppContext.showToast("下单失败，请重试");
        }
    };

    @Override
    public void onResume() {
        // The action bar is set to state 2 while this dialog is shown, and onDismiss sets it to 1.
        super.onResume();
        ((MainActivity) getActivity()).toggleActionBar(2);
    }

    public void showComDialog() {
        String content = getResources().getString(R.string.c_dialog_tip);
        // The dialog has no icon (0) and no title. Its confirm button opens the user center so a
        // car number can be bound.
        DialogHelper.getPosiNegaDialog(this.getContext(), 0, null, content, Gravity.CENTER, "去绑定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.USER_CENTER);
            }
        }).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissed as the main screen closes, the dialog has no activity left.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).toggleActionBar(1);
        }
    }

    @Override
    @OnClick(R.id.btn_commit)
    public void onClick(View v) {
        // Only booking needs a bound car number, and navigation skips this check.
        if (serviceType == 1 && StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getCar_no())) {
            //显示绑定提示
            showComDialog();
        } else {
            sendRequestData();
        }
    }

    public static BSMapParkDetailFragment newInstance() {
        if (instance == null) {
            instance = new BSMapParkDetailFragment();
        }
        return instance;
    }

    @Override
    protected void sendRequestData() {
        // Without internet or a space, commit does nothing and shows no message.
        if (TDevice.hasInternet() && ps != null) {
            if (serviceType == 1) {// pre
                // The share id and version are parsed from strings. The version is sent with the
                // create request. Without a share, pid -1 leaves the space to the server.
                GroupShare share = ps.getShare();
                int pid = share != null ? StringUtils.toInt(share.getId()) : -1;
                int version = share != null ? StringUtils.toInt(share.getVersion()) : 0;
                int pre = 1;
                // The user id, space id, chosen share, pre flag, booking window and share version
                // go to the server. The reply is handled by mHandler above.
                UparkApi.parkOrderCreate(AppContext.getInstance().getLoginUid(), ps.getId(), pid, pre, start_time, end_time, version, mHandler);
            } else {// navi
                ((MainActivity) getActivity()).navi();
            }
        }
    }

    @Override
    public void initView(View view) {
        // Re-finds eight of the injected views by the same ids. The two label views are not
        // assigned here and keep the values set by the @InjectView binding.
        mTvAd = (TextView) view.findViewById(R.id.tv_ad);
        mTvPname = (TextView) view.findViewById(R.id.tv_pname);
        mTvAddr = (TextView) view.findViewById(R.id.tv_paddr);
        mTvSuppls = (TextView) view.findViewById(R.id.tv_suppls);
        mTvType = (TextView) view.findViewById(R.id.tv_parktype);
        mTvPno = (TextView) view.findViewById(R.id.tv_pno);
        mBtnCommit = (Button) view.findViewById(R.id.btn_commit);
        mTvRule = (TextView) view.findViewById(R.id.tv_rule);
    }

    /**
     * Sets the inherited dismiss listener as well. An already added dialog only has its data
     * redrawn, while otherwise it is shown under the tag "parkDetail".
     */
    public void toggle(int serviceType, ParkSpace ps, long startTime, long endTime, FragmentManager fmg, DialogInterface.OnDismissListener disListener) {
        this.serviceType = serviceType;
        this.ps = ps;
        if (serviceType == 1) {
            this.start_time = startTime;
            this.end_time = endTime;
        }
        this.disListener = disListener;
        if (isAdded()) {
            initData();
        } else {
            this.show(fmg, "parkDetail");
        }
    }

    @Override
    public void initData() {
        super.initData();
        showParkDetail();
    }

    public void showParkDetail() {
        // Navigation mode hides the space number and its label with INVISIBLE, so they keep their
        // place in the layout.
        if (serviceType == 2) {
            mTvPno.setVisibility(View.INVISIBLE);
            mTvPnoLabel.setVisibility(View.INVISIBLE);
        } else {
            mTvPno.setVisibility(View.VISIBLE);
            mTvPnoLabel.setVisibility(View.VISIBLE);
        }
        mBtnCommit.setText(serviceType == 1 ? getString(R.string.ordered_park) : getString(R.string.order_park));
        mTvSupplsLabel.setText(serviceType == 1 ? "可预约车位" : "空余车位");
        // ps must already be set by toggle, because its fields are read with no null check.
        mTvPname.setText(StringUtils.toString(ps.getName()));
        mTvAddr.setText(StringUtils.toString(ps.getAddr()));
        mTvSuppls.setText(StringUtils.toString(ps.getSurplus_park()));
        // The share may be null. Then the space number and type show nothing.
        GroupShare share = ps.getShare();
        if (share != null) {
            mTvPno.setText(StringUtils.toString(share.getDescr()));
            mTvType.setText(StringUtils.toString(share.getType()));
        } else {
            mTvPno.setText("");
            mTvType.setText("");
        }
        mTvAd.setText(StringUtils.toString(ps.getAds()));
        mTvRule.setText(StringUtils.toString(ps.getDiscounts()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bdmap_parkdetail;
    }

    @Override
    protected BaseBean<ParkCreateReserve> parseData(byte[] body) {
        return GsonUtils.toBean(body, new TypeToken<BaseBean<ParkCreateReserve>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(ParkCreateReserve data) {
        // The current service type is passed along, so the order dialog picks matching cancel
        // texts.
        BSMapOrderFragment.newInstance().toggle(serviceType, data, getFragmentManager());
    }

    @Override
    protected void executeOnLoadDataError() {
        super.executeOnLoadDataError();
    }

}
