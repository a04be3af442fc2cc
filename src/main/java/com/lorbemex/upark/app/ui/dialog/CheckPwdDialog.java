/*
 * Asks the user to re-enter their password and compares it with the logged-in user's stored
 * password before a caller-supplied listener runs. The constructor inflates the layout and binds
 * the views, and onCreate sizes the centered window. onClick then chooses between staying open,
 * calling the listener and dismissing. A wrong password keeps the dialog open and shows a toast,
 * and the cancel button just closes it.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.TDevice;

/**
 * @ClassName: CheckPwdDialog
 * @Description: 校验密码
 */
public class CheckPwdDialog extends Dialog implements View.OnClickListener {
    public CheckPwdDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * listener may be null; then a correct password only closes the dialog.
     */
    public CheckPwdDialog(Context context, View.OnClickListener listener) {
        this(context, R.style.dialog_common);
        this.listener = listener;
    }

    @InjectView(R.id.check_pwd_edt)
    EditText mEdtPwd;
    @InjectView(R.id.positive_bt)
    Button mBtnPositive;
    @InjectView(R.id.negative_bt)
    Button mBtnNegative;

    private View.OnClickListener listener;

    private void init(Context context) {
        setCancelable(false);
        // Must run before setContentView, which init calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.dialog_check_pwd, null);
        setContentView(view);

        ButterKnife.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Screen width minus 60 dp, truncated to int. If getScreenWidth gives 1080 and
        // dpToPixel(60) gives 180, the width is 900, and the centered window leaves 90 px on each
        // side.
        int width = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(60));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);
    }

    @Override
    @OnClick({R.id.positive_bt, R.id.negative_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_bt:
                if (!mEdtPwd.getText().toString()
                        .equals(AppContext.getInstance().getLoginUser().getPassword())) {
                    AppContext.showToast(R.string.check_pwd_dialog_pwd_tip);
                    break;
                }
                // The listener receives the positive button as its view.
                if (listener != null)
                    listener.onClick(v);
                // a correct password falls through and closes the dialog
            default:
                this.dismiss();
                break;
        }
    }
}
