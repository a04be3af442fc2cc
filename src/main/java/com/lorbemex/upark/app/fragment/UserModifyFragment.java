/*
 * Edits the logged-in user's profile. Name, plate number, mileage and engine number are saved
 * through one request flow (the "T" methods, mHandlerT). The head photo and the drive-licence
 * photo are uploaded as base64 through a second, Picture-typed flow inherited from
 * BaseUploadFragment (mHandler). selectFlag is set by onClick before a picture is picked, and it
 * then decides which preview, local path, server field and User property each later step uses. The
 * plate field uses the custom keyboard in xmlKeyUtil and the province/city picker mCsw, and the
 * handlers keep these and the system keyboard from overlapping.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Picture;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.util.Base64FileUtil;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.LogUtils;
import com.lorbemex.upark.app.util.PicassoUtil;
import com.lorbemex.upark.app.util.PreferenceHelper;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.TLog;
import com.lorbemex.upark.app.util.XMlKeysUtils;
import com.lorbemex.upark.app.widget.CitySelectWidget;
import com.lorbemex.upark.app.widget.togglebutton.ToggleButton;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyFragment extends BaseUploadFragment<Picture, Object>
        implements CitySelectWidget.CityListener, View.OnTouchListener, View.OnFocusChangeListener {

    @InjectView(R.id.usermodify_edt_uname)
    EditText mEdtName;

    @InjectView(R.id.usermodify_tv_phone)
    TextView mTvPhone;

    @InjectView(R.id.usermodify_edt_licence)
    EditText mEdtLicence;

    @InjectView(R.id.usermodify_tv_licence_pre)
    TextView mTvLicencePre;

    @InjectView(R.id.usermodify_edt_distance)
    EditText mEdtDistance;

    @InjectView(R.id.usermodify_edt_engine)
    EditText mEdtEngine;

    @InjectView(R.id.usermodify_iv_drive_licence)
    ImageView mIvDriveLicence;

    @InjectView(R.id.usermodify_iv_head)
    ImageView mIvHead;

    @InjectView(R.id.input_licenceplat_csw)
    CitySelectWidget mCsw;

    @InjectView(R.id.usermodify_tlb_distance)
    ToggleButton mTlbFinance;


    /**
     * Loaded in initData and changed by both success callbacks. Each change is written back with
     * saveUserInfo, so the cached login user stays in step with the server.
     */
    private User user;
    /**
     * engine, name, mileage and car_no are set only by prepareSendRequestT after validation
     * passes. They are then read by sendRequestDataT and executeOnLoadDataSuccessT.
     */
    private String engine;
    private String name;
    private String mileage;
    private String car_no;


    /**
     * 1 means the head photo and 2 means the drive-licence photo. It starts at 1 and is only
     * changed by the two picture clicks in onClick.
     */
    private int selectFlag = 1;

    private Picture picHead;
    private Picture picDrive;

    /**
     * Kept per picture because the inherited imgLocalPath holds only the latest pick.
     * prepareSendRequest checks the copy that matches selectFlag.
     */
    private String imgLocalPathHead;
    private String imgLocalPathDrive;

    private boolean carHealthRemindFlag;
    /**
     * Parsed mileage kept as a double. It is range-checked in prepareSendRequestT and truncated to
     * a long when the save succeeds.
     */
    private double mMileage;
    private XMlKeysUtils xmlKeyUtil;


    @Override
    protected int getErrorMsg() {
        return R.string.tip_add_user_upload_img_failed;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Binds the custom keyboard to the plate field. It must run before any touch, click, back
        // press or layout callback, because those all use xmlKeyUtil.
        xmlKeyUtil = new XMlKeysUtils(getActivity(), mEdtLicence);
        mCsw.setListener(this);
        // Hides the system keyboard for the plate field at start, so the custom keyboard is the
        // one it uses.
        KeyboardUtil.hideKeyboard(mEdtLicence);
        // The toggle state is stored in preferences under file and key "tlb_financemsg", and
        // defaults to off.
        carHealthRemindFlag = PreferenceHelper.readBoolean(getApplication(), "tlb_financemsg", "tlb_financemsg", false);
        changeFinancemsgStatus(carHealthRemindFlag, mTlbFinance);
        // Registered last, after mCsw and xmlKeyUtil exist, because the layout callback hides
        // both.
        addOnSoftKeyBoardVisibleListener();
    }

    /**
     * Flips the stored preference and redraws the toggle. The new value is the negation of what is
     * read from preferences. For example, stored false becomes true and the toggle is set on.
     */
    public void setSettingToggleStatus(Boolean flag, String fileName, String key, ToggleButton toggleButton) {
        TLog.log(TAG, fileName + "first:" + flag);
        Boolean b = !PreferenceHelper.readBoolean(getApplication(), fileName, key, false);
        TLog.log(TAG, fileName + "_click:" + b);
        PreferenceHelper.write(getApplication(), fileName, key, b);
        changeFinancemsgStatus(b, toggleButton);
    }

    /**
     * Shows a boolean on the toggle. The Boolean is auto-unboxed here.
     */
    public void changeFinancemsgStatus(Boolean flag, ToggleButton toggleButton) {
        if (flag) {
            toggleButton.setToggleOn();
            TLog.log(TAG, "setToggleOn:");
        } else {
            toggleButton.setToggleOff();
            TLog.log(TAG, "setToggleOff:");

        }
    }


    @Override
    @OnTouch(R.id.usermodify_edt_licence)
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, so one tap shows the custom keyboard once rather than on
        // every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.usermodify_edt_licence: {
                    TDevice.hideSoftKeyboard(mEdtLicence);
                    // Below API 10 the system keyboard is blocked by clearing the input type.
                    // Above it, the window hides the soft input and setShowSoftInputOnFocus(false)
                    // is called by reflection. Any failure of that reflective call is only
                    // printed.
                    if (Build.VERSION.SDK_INT < 10) {
                        mEdtLicence.setInputType(InputType.TYPE_NULL);
                    } else {
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        try {
                            Class<EditText> cls = EditText.class;
                            Method setShowSoftInputOnFocus = cls.getMethod(
                                    "setShowSoftInputOnFocus", boolean.class);
                            setShowSoftInputOnFocus.setAccessible(true);
                            setShowSoftInputOnFocus.invoke(mEdtLicence, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After a 500 ms delay the picker is hidden and the custom keyboard is shown.
                    // Only then is the window's soft-input state set back to visible. A page left
                    // by then is not touched.
                    mEdtLicence.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            mCsw.hide();
                            xmlKeyUtil.showKeyBoard();
                            getActivity().getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    }, 500);
                }
                break;
            }
        }
        // Returns false so the EditText still gets the touch and handles focus and the cursor as
        // usual.
        return false;
    }


    @Override
    @OnFocusChange(R.id.usermodify_edt_licence)
    public void onFocusChange(View v, boolean hasFocus) {

    }


    @Override
    public void onConfirm(String province, String city) {
        // The picker's province and city become the plate prefix, which prepareSendRequestT later
        // joins with the typed rest of the plate.
        mTvLicencePre.setText(province + city);
    }

    @Override
    protected boolean prepareSendRequest() {
        // Stops the upload when no local file has been chosen for the current target. It also
        // stops it, with a toast, when there is no network.
        if (selectFlag == 1 && StringUtils.isEmpty(imgLocalPathHead))
            return false;
        if (selectFlag == 2 && StringUtils.isEmpty(imgLocalPathDrive))
            return false;
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return false;
        }
        return true;
    }

    @Override
    protected void executeOnLoadDataSuccess(Picture data) {
        TLog.log(TAG, "Picture data:" + data);
        // The returned URL is stored as self_pic for the head photo or permi_no for the licence
        // photo, and is saved at once. The profile save is not needed for this.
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


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_modify;
    }


    @Override
    public void initData() {
        super.initData();
        TLog.log(TAG, "initData");
        // Reads the cached login user. All later fields are filled from it, and both success paths
        // change this same object.
        user = AppContext.getInstance().getLoginUser();
        TLog.log(TAG, "initData_user.getMileage():" + user.getMileage());
        mEdtName.setText(StringUtils.toString(user.getName()));
        mTvPhone.setText(StringUtils.toString(user.getPhone()));
        TLog.log(TAG, "user.getMileage():" + user.getMileage());
        mEdtDistance.setText(StringUtils.toString(user.getMileage()));
        // Splits the stored plate into its prefix and the rest. If getCnoArray returns null, both
        // plate views keep their layout text.
        String[] cnoArray = StringUtils.getCnoArray(StringUtils.toString(user.getCar_no()));
        if (cnoArray != null) {
            mTvLicencePre.setText(cnoArray[0]);
            mEdtLicence.setText(cnoArray[1]);
        }
        mEdtEngine.setText(StringUtils.toString(user.getEngine()));
        // Loads remote images into the views, with R.drawable.touxiang as the placeholder for
        // both.
        PicassoUtil.loadImage(getContext(), mIvHead, user.getSelf_pic(), R.drawable.touxiang);//个人头像
        PicassoUtil.loadImage(getContext(), mIvDriveLicence, user.getPermi_no(), R.drawable.touxiang);//行驶证驾驶证附加页
    }

    private void logout() {
        AppContext.getInstance().logout(getActivity(), false);
    }

    @Override
    @OnClick({R.id.usermodify_iv_head, R.id.usermodify_tv_licence_pre, R.id.usermodify_iv_drive_licence_upload, R.id.usermodify_tlb_distance})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usermodify_iv_head: {//个人头像
                // selectFlag must be set before selectPic, because setImageResource and the upload
                // read it once a picture returns.
                selectFlag = 1;
                selectPic();
                break;
            }

            case R.id.usermodify_tv_licence_pre: {//车牌省份、城市
                // Hides both keyboards first. After 500 ms the picker is toggled: it is shown
                // seeded with the current prefix text, or hidden if it is already visible.
                KeyboardUtil.hideKeyboard(mEdtName);
                xmlKeyUtil.hideKeyBoard();
                mTvLicencePre.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    if (mCsw.getVisibility() != View.VISIBLE) {
                        mCsw.show(mTvLicencePre.getText().toString());
                    } else {
                        mCsw.hide();
                    }
                    }
                },500);

                break;
            }

            case R.id.usermodify_iv_drive_licence_upload: {//行驶证、驾驶证
                selectFlag = 2;
                selectPic();
                break;
            }
            case R.id.usermodify_tlb_distance: {
                // The carHealthRemindFlag argument is only logged. The new state comes from
                // preferences inside setSettingToggleStatus.
                setSettingToggleStatus(carHealthRemindFlag, "tlb_financemsg", "tlb_financemsg", mTlbFinance);
                break;
            }
        }
        // Every click also goes to the base class, after the local handling.
        super.onClick(v);
    }

    @Override
    protected void setImageResource() {
        // Copies the inherited imgLocalPath into the slot for the current target and decodes it
        // straight into that preview.
        if (selectFlag == 1) {
            imgLocalPathHead = imgLocalPath;
            mIvHead.setImageBitmap(BitmapFactory
                    .decodeFile(imgLocalPathHead));
        } else if (selectFlag == 2) {
            imgLocalPathDrive = imgLocalPath;
            mIvDriveLicence.setImageBitmap(BitmapFactory
                    .decodeFile(imgLocalPathDrive));
        }
    }

    @Override
    protected void sendRequestData() {
        if (!prepareSendRequest())
            return;

        try {
            // Encodes the inherited imgLocalPath. If encoding throws, the upload fails with its
            // message and nothing is sent.
            base64 = Base64FileUtil.bitmapToString(imgLocalPath);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast(getErrorMsg());
            return;
        }
        showWaitDialog(R.string.progress_upload_img);
        // The server field name follows selectFlag: "self_pic" when it is 1, and "permi_no"
        // otherwise.
        UparkApi.uploadImg(AppContext.getInstance().getLoginUid(), base64, type,
                "userService", (selectFlag == 1 ? "self_pic"
                        : "permi_no"), mHandler);
    }


    @Override
    protected void executeOnLoadDataSuccessT(Object data) {
        AppContext.showToast(R.string.user_center_tip_save_success);


        TLog.log(TAG, "DataSuccess");
        user.setEngine(engine);
        user.setName(name);
        user.setCar_no(car_no);
        TLog.log(TAG, "StringUtils.toLong(mileage)" + StringUtils.toLong(mileage));
        // Truncates toward zero, so a mileage of 12.7 is saved as 12.
        long mileageLong = (long) mMileage;
        TLog.log(TAG, "mileageLong" + mileageLong);
        user.setMileage(mileageLong);
        TLog.log(TAG, "DataSuccess_user.getMileage()" + user.getMileage());

        AppContext.getInstance().saveUserInfo(user);
        // RESULT_OK tells the calling activity that the profile changed, and then this screen
        // closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    protected BaseBean<Object> parseDataT(byte[] responseBody) {
        // Parses the profile-save reply into a BaseBean whose data is untyped.
        return GsonUtils.toBean(responseBody,
                new TypeToken<BaseBean<Object>>() {
                });
    }

    @Override
    protected boolean prepareSendRequestT() {
        String cno_end = mEdtLicence.getText().toString();
        if (StringUtils.isEmpty(cno_end)) {
            AppContext.showToastShort(R.string.user_center_tip_nocno);
            mEdtLicence.requestFocus();
        } else {

            String cno_pre = mTvLicencePre.getText().toString();
            // Prefix plus plate body, upper-cased, must be one CJK ideograph, one letter and five
            // letters, digits or underscores, which is seven characters. For example, an ideograph
            // prefix followed by "b", plus "c1234", gives an ideograph and "BC1234", which passes.
            // A body of "c123" gives six characters and fails.
            car_no = (cno_pre + cno_end).toUpperCase();
            Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$");
            Matcher m = p.matcher(car_no);
            if (!m.matches()) {
                AppContext.showToastShort(R.string.user_center_tip_cno_err);
            } else {
                // Accepted mileage is from 1 to 99999999999. An input of 0.5, or one that parses
                // to 0, hits the lower bound. The value is kept as a double so inputs larger than
                // an int still compare.
                mMileage = StringUtils.toDouble(mEdtDistance
                        .getText().toString());
                TLog.log(TAG, "转换异常返回 0mMileage" + mMileage);
                if (mMileage > 99999999999D) {
                    AppContext.showToastShort("里程数不能大于99999999999");
                } else if (mMileage < 1) {
                    AppContext.showToastShort("里程数不能小于1");
                } else {
                    TLog.log(TAG, "mMileage:" + mMileage);
                    mileage = StringUtils.toString(mMileage);
                    TLog.log(TAG, "mileage:" + mileage);
                    name = mEdtName.getText().toString();
                    engine = mEdtEngine.getText().toString();
                    // Only a fully valid form reaches the base check. Every failure path shows a
                    // toast and returns false.
                    return super.prepareSendRequestT();
                }
            }
        }
        return false;
    }

    @Override
    protected void sendRequestDataT() {
        // Validation also fills car_no, name, mileage and engine. It must pass before the request
        // is built from those fields.
        if (!prepareSendRequestT())
            return;
        showWaitDialog();

        UparkApi.userInfo(user.getId(), user.getPhone(), car_no, name, mileage, engine, mHandlerT);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.user_modify_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.user_modify_save:
                // The save menu item starts the profile request. The item is then passed to the
                // base class as well.
                sendRequestDataT();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onBackPressed() {
        // Back first closes the picker, then the custom keyboard, and returns true to consume the
        // press. Only when neither is visible does it set RESULT_OK and defer to the base class.
        if (mCsw.getVisibility() == View.VISIBLE) {
            mCsw.hide();
        } else if (xmlKeyUtil.getVisibility() == View.VISIBLE) {
            xmlKeyUtil.hideKeyBoard();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            return super.onBackPressed();
        }
        return true;
    }


    private void addOnSoftKeyBoardVisibleListener() {
        mEdtName.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares the visible frame with the decor height. For example, with a
                        // height of 1920 and a frame from 60 to 1920 (or to 1800, above a
                        // navigation bar), less than a quarter of the height lies under the frame,
                        // so the keyboard is closed. With a frame from 60 to 1100, 820 does, so a
                        // system keyboard is taken as open.
                        final View decorView = getActivity().getWindow()
                                .getDecorView();
                        final Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int displayHeight = rect.bottom - rect.top;
                        int height = decorView.getHeight();
                        if (height - displayHeight - rect.top < height / 4) {
                            LogUtils.d("close");
                        } else {
                            LogUtils.d("open");
                            // When the system keyboard opens, the picker and custom keyboard are
                            // hidden so that only one input surface is on screen.
                            mCsw.hide();
                            xmlKeyUtil.hideKeyBoard();
                        }

                    }
                });
    }
}
