/*
 * Collects the details for sharing a parking space and sends them through two request channels of
 * the base class. The non-T channel uploads the chosen ID card picture as base64 and keeps the
 * returned Picture in picIdcard. The T channel checks the form and calls parkShareCreate with that
 * picture's URL. A park is picked on a separate search page, and its result arrives in
 * onActivityResult as mPark. Submitting is refused until both mPark and picIdcard are set, and
 * picking a new picture clears picIdcard, so the new picture must be uploaded before submitting
 * again.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.Picture;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.UmEvents;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.Base64FileUtil;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UmUtils;

public class JoinFragment extends BaseUploadFragment<Picture, Object> {
    private String imgLocalPathIdcard;
    private Picture picIdcard;
    @InjectView(R.id.join_iv_pidcard)
    ImageView mIvIdCard;
    private ParkSpace mPark;
    @InjectView(R.id.join_tv_park_name)
    TextView mTvParkName;
    @InjectView(R.id.join_edt_owner_name)
    EditText mEdtOwner;
    @InjectView(R.id.join_edt_pno)
    EditText mEdtPno;
    @InjectView(R.id.join_edt_pno_imei)
    EditText mEdtPimei;
    @InjectView(R.id.join_edt_idcard)
    EditText mEditIdcard;
    private String mParkOwnerName;
    private String mIdCard;
    private String mPno;
    private String mImei;

    @Override
    @OnClick({R.id.join_iv_pidcard_upload, R.id.join_tv_park_name, R.id.join_btn_submit})
    public void onClick(View v) {
        // The park name click opens the search page with request code 1, which onActivityResult
        // matches to read the chosen park. The upload click starts picture selection in the base
        // class.
        switch (v.getId()) {
            case R.id.join_iv_pidcard_upload:
                selectPic();
                break;
            case R.id.join_tv_park_name:
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ParkSpaceListSearchFragment.KEY_INIT, true);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PARK_SEARCH.getValue());
                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.join_btn_submit:
                sendRequestDataT();
                break;
        }
        super.onClick(v);
    }





    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join;
    }

    @Override
    protected void executeOnLoadDataSuccess(Picture data) {
        // The URL kept here is the one sendRequestDataT later sends as the ID card picture.
        AppContext.showToast(data.getUrl());
        picIdcard = data;
    }

    @Override
    public void initData() {
        super.initData();
        // Puts the cursor in the owner field, the first field prepareSendRequestT checks.
        mEdtOwner.requestFocus();
    }







    @Override
    protected int getErrorMsg() {
        return R.string.tip_join_upload_park_failed;
    }

    @Override
    protected void sendRequestData() {
        // base64 and type are fields of the base class, and base64 is refilled from
        // imgLocalPathIdcard on each upload.
        if (prepareSendRequest()) {
            try {
                // If encoding fails, the upload fails with its message and nothing is sent.
                base64 = Base64FileUtil.bitmapToString(imgLocalPathIdcard);
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.showToast(getErrorMsg());
                return;
            }

            // The dialog opens only after encoding succeeded, so the failure path above never
            // leaves it showing.
            showWaitDialog(R.string.progress_upload_img);

            UparkApi.uploadImg(-1L, base64, type, "userService", "other", mHandler);
        }
    }


    @Override
    protected boolean prepareSendRequest() {
        // check inputs
        boolean prepared = false;

        // With no picture chosen, this returns false without any message, so the upload does
        // nothing and the user sees nothing.
        if (StringUtils.isEmpty(imgLocalPathIdcard)) {
            return prepared;
        }


        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return prepared;
        }


        // Returns true outright rather than asking the base class, unlike prepareSendRequestT.
        return true;
    }


    @Override
    protected BaseBean<Picture> parseData(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Picture>>() {
        });
    }


    /**
     * Checks network, owner, ID card, imei, pno, park and uploaded picture in that order, and the
     * first gap shows its message and returns false. Text fields also take focus, while a missing
     * park or picture only shows the message, since neither has a field to focus. Every text value
     * is stored before the base class decides.
     */
    @Override
    protected boolean prepareSendRequestT() {
        boolean isOk = false;

        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return isOk;
        }

        String parkOwnerName = mEdtOwner.getText().toString();
        if (StringUtils.isEmpty(parkOwnerName)) {
            AppContext.showToastShort(R.string.tip_join_parkownername_required);
            mEdtOwner.requestFocus();
            return isOk;
        } else {
            mParkOwnerName = parkOwnerName;
        }


        String idCard = mEditIdcard.getText().toString();
        if (StringUtils.isEmpty(idCard)) {
            AppContext.showToastShort(R.string.tip_join_idcard_required);
            mEditIdcard.requestFocus();
            return isOk;
        } else {
            mIdCard = idCard;
        }

        String imei = mEdtPimei.getText().toString();
        if (StringUtils.isEmpty(imei)) {
            AppContext.showToastShort(R.string.tip_join_imei_required);
            mEdtPimei.requestFocus();
            return isOk;
        } else {
            mImei = imei;
        }

        String pno = mEdtPno.getText().toString();
        if (StringUtils.isEmpty(pno)) {
            AppContext.showToastShort(R.string.tip_join_pno_required);
            mEdtPno.requestFocus();
            return isOk;
        } else {
            mPno = pno;
        }

        if (null == mPark) {
            AppContext.showToastShort(R.string.tip_join_parkname_required);
            return isOk;
        }


        if (null == picIdcard) {
            AppContext.showToastShort(R.string.tip_join_idphoto_required);
            return isOk;
        }

        return super.prepareSendRequestT();
    }

    @Override
    protected int getErrorMsgT() {
        return R.string.tip_join_failed;
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] responseBody) {
        return GsonUtils.toBean(responseBody, new TypeToken<BaseBean<Object>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        // Logs the add_user analytics event, returns RESULT_OK to the calling activity and closes
        // this one.
        UmUtils.onEvent(getContext(), UmEvents.add_user);
        AppContext.showToast(R.string.tip_join_success);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    protected void sendRequestDataT() {
        // prepareSendRequestT has already required mPark and picIdcard to be non-null, so the
        // calls on them here cannot hit null.
        if (prepareSendRequestT()) {
            showWaitDialog(R.string.progress_join);
            UparkApi.parkShareCreate(mPark.getId(), AppContext.getInstance().getLoginUid(), 3L, mImei, mPno, mParkOwnerName, mIdCard, picIdcard.getUrl(), mHandlerT);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Copies the base class's imgLocalPath so that the upload in sendRequestData reads this
     * picture, then shows the picture by decoding the file at full size.
     */
    @Override
    protected void setImageResource() {
        imgLocalPathIdcard = imgLocalPath;
        // The new picture is not uploaded yet, so the earlier upload no longer counts.
        picIdcard = null;
        mIvIdCard.setImageBitmap(BitmapFactory.decodeFile(imgLocalPathIdcard));
    }

    /**
     * 选择停车场后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without extras, and handles only request code 1,
        // which the park name click sends.
        if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null)) {
            switch (requestCode) {
                case 1:
                    // The search page returns the park as a Serializable under "key", and its name
                    // is shown in the label.
                    mPark = (ParkSpace) data.getExtras().getSerializable("key");
                    if (null != mPark) {
                        mTvParkName.setText(StringUtils.toString(mPark.getName()));
                    }
                    break;
            }
        }


    }


}
