/*
 * Shows and edits the logged-in user's profile and uploads either a head picture or a
 * driving-licence picture. Two request paths share the fragment. The image path runs
 * sendRequestData, prepareSendRequest and UparkApi.uploadImg on mHandler, ending in
 * executeOnLoadDataSuccess with a Picture. The profile path runs sendRequestDataT,
 * prepareSendRequestT and UparkApi.userInfo on mHandlerT, is parsed by parseDataT and ends in
 * executeOnLoadDataSuccessT. selectFlag decides which picture slot, preview and server field an
 * upload belongs to, and both successes copy the new values into the cached User and save it
 * through AppContext.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Picture;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.Base64FileUtil;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.PicassoUtil;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.TLog;

public class UserCenterFragment extends BaseUploadFragment<Picture, Object> {
    private String imgLocalPathHead;
    private String imgLocalPathDrive;
    // 1: head picture, 2: driving licence picture
    private int selectFlag = 1;

    @Override
    protected int getErrorMsg() {
        return R.string.tip_add_user_upload_img_failed;
    }

    @Override
    protected boolean prepareSendRequest() {
        boolean flag = false;
        // The nested conditional checks the path of the slot chosen by selectFlag. For example,
        // with selectFlag 1 and no head picture picked, the result stays false and no toast
        // appears; a picked picture with no network connection shows the no-internet toast
        // instead.
        if (selectFlag == 1 ? StringUtils.isEmpty(imgLocalPathHead) : selectFlag == 2 ? StringUtils.isEmpty(imgLocalPathDrive) : false) {
            // no picture selected yet, nothing to upload
        } else if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    protected void executeOnLoadDataSuccess(Picture data) {
        // Shows the returned URL, then stores it on the user as self_pic or permi_no depending on
        // selectFlag, matching the field name sent in uploadImg.
        AppContext.showToast(data.getUrl());

        if (selectFlag == 1) {
            picHead = data;
            user.setSelf_pic(data.getUrl());
            AppContext.getInstance().saveUserInfo(user);
        } else if (selectFlag == 2) {
            picDrive = data;
            user.setPermi_no(data.getUrl());
            AppContext.getInstance().saveUserInfo(user);
        }
    }

    @InjectView(R.id.usercenter_tv_uname)
    TextView mTvName;
    @InjectView(R.id.usercenter_tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.usercenter_tv_licence)
    TextView mTvLicence;
    @InjectView(R.id.user_center_tv_licence_pre)
    TextView mTvLicencePre;
    @InjectView(R.id.usercenter_tv_distance)
    TextView mTvDistance;
    @InjectView(R.id.usercenter_tv_engine)
    TextView mTvEngine;
    @InjectView(R.id.usercenter_iv_drive_licence)
    ImageView mIvDriveLicence;
    @InjectView(R.id.usercenter_iv_head)
    ImageView mIvHead;


    private Picture picHead;
    private Picture picDrive;


    /**
     * The login user loaded in initData; both success handlers change and save this same instance.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initData() {
        super.initData();
        user = AppContext.getInstance().getLoginUser();
        mTvName.setText(StringUtils.toString(user.getName()));
        TLog.log(TAG, "user.getPhone()" + user.getPhone());
        mTvPhone.setText(StringUtils.toString(user.getPhone()));
        TLog.log(TAG, "user.getMileage()" + user.getMileage());
        mTvDistance.setText(StringUtils.toString(user.getMileage()));
        // getCnoArray may return null, and then the two licence fields keep their previous text.
        // Otherwise index 0 goes to the prefix view and index 1 to the number view.
        String[] cnoArray = StringUtils.getCnoArray(StringUtils.toString(user.getCar_no()));
        if (cnoArray != null) {
            mTvLicencePre.setText(cnoArray[0]);
            mTvLicence.setText(cnoArray[1]);
        }
        mTvEngine.setText(StringUtils.toString(user.getEngine()));
        PicassoUtil.loadImage(getContext(), mIvHead, user.getSelf_pic(), R.drawable.touxiang);
        PicassoUtil.loadImage(getContext(), mIvDriveLicence, user.getPermi_no(), R.drawable.touxiang);

    }


    private void logout() {
        AppContext.getInstance().logout(getActivity(), false);

    }

    @Override
    @OnClick({R.id.usercenter_btn_logout, R.id.usercenter_iv_head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usercenter_btn_logout:
                logout();
                break;

            // Request code 100 is the one onActivityResult checks, so the profile is reloaded when
            // the modify page returns RESULT_OK.
            case R.id.positive_bt:
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.USER_MODIFY.getValue());
                startActivityForResult(intent, 100);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void setImageResource() {
        if (selectFlag == 1) {
            // Keeps a per-slot copy of imgLocalPath so the head and licence previews each remember
            // their own file, and decodes that file straight into the matching ImageView.
            imgLocalPathHead = imgLocalPath;
            mIvHead.setImageBitmap(BitmapFactory.decodeFile(imgLocalPathHead));
        } else if (selectFlag == 2) {
            imgLocalPathDrive = imgLocalPath;
            mIvDriveLicence.setImageBitmap(BitmapFactory.decodeFile(imgLocalPathDrive));
        }
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            // If the conversion throws, the upload fails with its message and nothing is sent.
            try {
                base64 = Base64FileUtil.bitmapToString(imgLocalPath);
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.showToast(getErrorMsg());
                return;
            }
            showWaitDialog(R.string.progress_upload_img);
            // The last string argument names the user field the server updates: self_pic for slot
            // 1 and permi_no otherwise.
            UparkApi.uploadImg(AppContext.getInstance().getLoginUid(), base64, type, "userService", selectFlag == 1 ? "self_pic" : "permi_no", mHandler);
        }
    }


    @Override
    protected BaseBean<Object> parseDataT(byte[] data) {
        TLog.log(TAG, "Gson:" + data.toString());

        return GsonUtils.toBean(data, new TypeToken<BaseBean<Object>>() {
        });
    }


    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        AppContext.showToast(R.string.user_center_tip_save_success);

        // These values were captured by prepareSendRequestT before the request was sent, so they
        // reflect the form at send time, not at response time. Mileage is converted with
        // StringUtils.toLong.
        user.setEngine(engine);
        user.setName(name);
        user.setCar_no(car_no);
        user.setMileage(StringUtils.toLong(mileage));
        AppContext.getInstance().saveUserInfo(user);

    }

    /**
     * Form snapshot filled by prepareSendRequestT, sent by sendRequestDataT and applied to the
     * user in executeOnLoadDataSuccessT.
     */
    private String car_no;
    private String mileage;
    private String name;
    private String engine;

    @Override
    protected boolean prepareSendRequestT() {
        String cno = mTvLicence.getText().toString();
        boolean flag = false;
        if (StringUtils.isEmpty(cno)) {
            AppContext.showToastShort(R.string.user_center_tip_nocno);
            mTvLicence.requestFocus();
        } else {
            // The stored plate number is the shown prefix plus the typed text. For example, a
            // prefix "京A" and a typed "12345" become "京A12345".
            car_no = mTvLicencePre.getText().toString() + cno;
            // Mileage text longer than 11 characters stops the request with a toast, while exactly
            // 11 passes. The base class check runs only after all of the local checks pass.
            if (mTvDistance.getText().toString().length() > 11) {
                AppContext.showToastShort("里程数不能超过11位");
            } else {
                mileage = mTvDistance.getText().toString();
                name = mTvName.getText().toString();
                engine = mTvEngine.getText().toString();
                flag = super.prepareSendRequestT();
            }
        }
        return flag;
    }

    @Override
    protected void sendRequestDataT() {
        if (prepareSendRequestT()) {
            showWaitDialog();
            UparkApi.userInfo(user.getId(), user.getPhone(), car_no, name, mileage, engine, mHandlerT);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.user_center_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.user_center_modify:
                // The modify menu item opens a check dialog with this fragment passed in, rather
                // than sending the profile directly.
                DialogHelper.getCheckDialog(getContext(), this).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
