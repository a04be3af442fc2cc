/*
 * Shows a placed parking order as a dialog: the booking user, the park group, both ratings, and a
 * countdown started from the order's timeout. toggle stores the service type and order, then
 * either refreshes the views of an already shown dialog through initData and showOrder, or shows
 * the dialog. The buttons open the order list, dial the park, start navigation, or cancel.
 * Cancelling asks for a reason while the countdown runs and asks for confirmation after it ends.
 * Both paths end in sendRequestCancel, and a successful reply stops the countdown and marks the
 * order canceled.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseDialogFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkCreateReserve;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.ui.dialog.CommonDialog;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.PicassoUtil;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;
import com.lorbemex.upark.app.widget.CountDownTextView;

public class BSMapOrderFragment extends BaseDialogFragment<Object> implements CountDownTextView.CountDownListener {

    /**
     * One shared instance is created lazily by newInstance and reused on every toggle, so order
     * state carries over between uses.
     */
    private static BSMapOrderFragment instance;
    @InjectView(R.id.iv_cuserhead)
    ImageView mIvUhead;
    @InjectView(R.id.tv_cuname)
    TextView mTvUname;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.iv_cphead)
    ImageView mIvPHead;
    @InjectView(R.id.tv_cpname)
    TextView mTvPname;
    @InjectView(R.id.tv_prate)
    TextView mTvPRate;
    @InjectView(R.id.tv_crate)
    TextView mTvCRate;
    @InjectView(R.id.rb_c)
    RatingBar mRbC;
    @InjectView(R.id.rb_p)
    RatingBar mRbP;
    @InjectView(R.id.ctv_time)
    CountDownTextView mCtvTime;
    /**
     * Value 1 selects the pre-booking texts for the cancel label and the timeout dialog, and any
     * other value selects the panic texts.
     */
    private int serviceType;
    /**
     * The current order. While it is null, the phone, navigation and cancel buttons do nothing.
     */
    private ParkCreateReserve pcr;

    public static BSMapOrderFragment newInstance() {
        if (instance == null) {
            instance = new BSMapOrderFragment();
        }
        return instance;
    }

    public void showOrder(ParkCreateReserve pcr) {
        // A null order leaves whatever the views showed before unchanged.
        if (pcr == null) return;
        PicassoUtil.loadImage(getContext(), mIvUhead, pcr.getUser().getSelf_pic(), R.drawable.touxiang);
        mTvUname.setText(StringUtils.toString(pcr.getUser().getName()));
        mTvPname.setText(StringUtils.toString(pcr.getGroup().getName()));
        // The timeout is in minutes and is converted to milliseconds for the countdown, e.g. 15
        // gives 15 * 60 * 1000 = 900000.
        mCtvTime.resetMillisInFuture(pcr.getTimeout() * 60 * 1000);
        mTvCancel.setText(serviceType == 1 ? getString(R.string.pre_cancel) : getString(R.string.panic_cancel));
        mTvCRate.setText(StringUtils.toString(pcr.getUser().getRate()));
        // The same user rate fills both the text label and the rating bar, and the group rate is
        // handled the same way below.
        mRbC.setRating(pcr.getUser().getRate());
        mTvPRate.setText(StringUtils.toString(pcr.getGroup().getRate()));
        mRbP.setRating(pcr.getGroup().getRate());
    }

    @Override
    public void onResume() {
        // While shown, the main activity's action bar is switched to state 3. onDismiss sets it
        // back to 2, the state the park detail dialog uses.
        super.onResume();
        ((MainActivity) getActivity()).toggleActionBar(3);
    }


    @Override
    @OnClick({R.id.tv_cto, R.id.lay_phone, R.id.lay_navi, R.id.lay_cancel})
    public void onClick(View v) {
        // One handler serves all four injected click targets, and each case is chosen by the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.tv_cto:
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.ORDER_VIEWPAGER);
                break;
            case R.id.lay_phone:
                if (pcr != null) {
                    showPhoneDialog(pcr.getGroup().getPhone());
                }
                break;
            case R.id.lay_navi:
                if (pcr != null) {
                    ((MainActivity) getActivity()).navi();
                }
                break;
            case R.id.lay_cancel:
                if (pcr != null) {
                    // An already canceled order only gets a toast. Once the countdown has
                    // finished, cancelling needs a confirmation and sends no reason. Before that,
                    // the user picks a reason from a list.
                    if (pcr.isCanceled()) {
                        AppContext.showToastShort("订单已经取消");
                    } else if (mCtvTime.isFinish()) {
                        showCancelDialog();
                    } else {
                        showReasonDialog();
                    }
                }
                break;
        }
    }

    private void showPhoneDialog(final String phone) {
        final CharSequence strMess = getResources().getText(R.string.call_park_phone);
        SpannableString spannableInfo = new SpannableString(strMess);
        // The phone number is put into the message as given, so a null number appears as the text
        // "null".
        SpannableString mess = new SpannableString("拨打电话:" + phone);

        final String posiTxt = (String) getResources().getText(R.string.call_park_phone_ok);

        android.app.Dialog dialog = DialogHelper.getPosiDialog(getContext(), spannableInfo, mess, R.drawable.callphone, posiTxt, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    private void showReasonDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());

        dialog.setItemsWithoutChk(getResources().getStringArray(R.array.cancel_reasons), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reason codes are 1-based: the first list entry (position 0) sends reason 1.
                sendRequestCancel(position + 1);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showCancelDialog() {

        final String title = (String) getResources().getText(serviceType == 1 ? R.string.pre_cancel : R.string.panic_cancel);
        final String content = (String) getResources().getText(serviceType == 1 ? R.string.hint_timeout_pre : R.string.hint_timeout_painc);
        final String posiTxt = (String) getResources().getText(R.string.hint_timeout_ok);
        final String negaTxt = (String) getResources().getText(R.string.hint_timeout_cancel);

        Dialog dialog = DialogHelper.getPosiNegaDialog(getContext(), R.drawable.cancel, title, content, posiTxt, negaTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling after the timeout sends reason -1 instead of a list choice.
                sendRequestCancel(-1);
            }
        });

        dialog.show();
    }

    /**
     * A dialog that is already added only has its data refreshed, while otherwise it is shown
     * under the tag "parkDetail". The park detail dialog calls this with the order the server just
     * created.
     */
    public void toggle(int serviceType, ParkCreateReserve pcr, FragmentManager fmg) {
        this.serviceType = serviceType;
        this.pcr = pcr;
        if (isAdded()) {
            initData();
        } else {
            this.show(fmg, "parkDetail");
        }
    }

    /**
     * onResume set the action bar to state 3, and this puts it back to state 2 on the way out.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissed as the main screen closes, the dialog has no activity left.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).toggleActionBar(2);
        }
    }

    /**
     * Switches the label to the plain cancel text and stops the countdown. It is called after a
     * cancel succeeds.
     */
    public void stopCountTime() {
        mTvCancel.setText(getResources().getString(R.string.cancel_order_label));
        mCtvTime.cancel();
    }

    /**
     * Nothing happens when the countdown ends. The cancel button checks mCtvTime.isFinish() when
     * clicked instead.
     */
    @Override
    public void countDownEnd() {
    }

    /**
     * Without internet the request is skipped with no message. A missing or already canceled order
     * only gets a toast. Otherwise the order id and reason go to the server, and the reply goes to
     * mHandler, which is inherited from BaseDialogFragment.
     */
    public void sendRequestCancel(int cancelReason) {
        if (TDevice.hasInternet()) {
            if (pcr == null || pcr.isCanceled()) {
                AppContext.showToast(R.string.tip_canceled_order);
                return;
            }
            long orderId = pcr.getOrderId();
            UparkApi.parkOrderCancel(orderId, cancelReason, mHandler);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bdmap_order;
    }

    /**
     * The cancel reply is read as BaseBean<Object>, since only its status matters and the data is
     * not used.
     */
    @Override
    protected BaseBean<Object> parseData(byte[] body) {
        return GsonUtils.toBean(body, new TypeToken<BaseBean<Object>>() {
        });
    }

    @Override
    protected int getErrorMsg() {
        return super.getErrorMsg();
    }

    /**
     * Marking the order canceled makes later cancel clicks show a toast instead of sending another
     * request.
     */
    @Override
    protected void executeOnLoadDataSuccess(Object data) {
        AppContext.showToast("取消订单成功");
        stopCountTime();
        pcr.setCanceled(true);
    }

    /**
     * Called by toggle when the dialog is already added, and it redraws the views for the current
     * order.
     */
    @Override
    public void initData() {
        super.initData();
        showOrder(pcr);
    }

}
