/*
 * Sends an operator command for one parking space, chosen by dragging a LockSeekBar. Releasing the
 * thumb near either end sets the command and sends it with UparkApi.parkShareOperator for the
 * space given in the arguments. initData must read prinfo from the arguments first, because
 * sendRequestData skips the call while prinfo is null. A successful reply shows a toast and closes
 * the activity; the submit button just closes it.
 */
package com.lorbemex.upark.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkReserveInfo;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.widget.uberseek.LockSeekBar;

public class OperatorLockFragment extends BaseRequestFragment<Object> implements
        LockSeekBar.OnSeekBarChangeListener {
    public static String KEY_PARKSPACE = "parkspace";
    private LockSeekBar lockSeekBar;
    /**
     * The command value sent to the server. It starts at 2 and is changed only by
     * onStopTrackingTouch, to 1 or 2.
     */
    int   operator = 2;
    int share = 0;

    private ParkReserveInfo prinfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operator_lock;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the ends of the track change the command: progress 0 to 10 gives 1, and 90 or more
        // gives 2. A release at 50 keeps the previous value, and the request still goes out with
        // it.
        if (seekBar.getProgress() <= 10) {
            operator = 1;
        } else if (seekBar.getProgress() >= 90) {
            operator = 2;
        }

        sendRequestData();

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        lockSeekBar = (LockSeekBar) view.findViewById(R.id.lockSeekBar);
        lockSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected BaseBean<Object> parseData(byte[] data) {
        // The response body is parsed into a BaseBean whose payload type is left as Object.
        return GsonUtils.toBean(data,new TypeToken<BaseBean<Object>>(){});
    }

    @OnClick(R.id.operator_submit)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.getActivity().finish();
    }
    @Override
    public void initData() {
        super.initData();

        Bundle bd = getArguments();
        if(bd!=null){
            prinfo = (ParkReserveInfo) bd.getSerializable(KEY_PARKSPACE);
        }
    }
    @Override
    protected void sendRequestData() {
        // A request needs both prepareSendRequest to pass and a space from the arguments;
        // otherwise no wait dialog is shown and no call is made.
        if(prepareSendRequest()&& prinfo!=null){
            showWaitDialog();
            UparkApi.parkShareOperator(prinfo.getId(), operator, mHandler);
        }
        super.sendRequestData();
    }

    @Override
    protected void executeOnLoadDataSuccess(Object data) {
        AppContext.showToast("操作完成");
        getActivity().finish();
    }
}
