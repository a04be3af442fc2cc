/*
 * Shows an invitation code in a non-cancelable dialog whose width is the screen width minus 60 dp.
 * Its one link calls UIHelper.showJoinBrowser and then closes the dialog. The views are bound in
 * the constructor, but the code text is written in onCreate, so the code given to the constructor
 * appears on first show.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.TDevice;
import com.lorbemex.upark.app.util.UIHelper;

/**
 * @ClassName: InvitationDialog
 * @Description: 分享邀请码
 */
public class InvitationDialog extends Dialog implements View.OnClickListener {
    public static int showCount = 0;

    public InvitationDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public InvitationDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    public InvitationDialog(Context context, String code) {
        this(context);
        this.code = code;
    }

    private String code;

    private void init(Context context) {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.dialog_invitation, null);
        setContentView(view);

        ButterKnife.inject(this);
    }

    @InjectView(R.id.invitation_tv_code)
    TextView mTvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No gravity is set here, so placement comes from the quick_option_dialog style or the
        // window default.
        int width = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(60));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);

        // A null code leaves the text view empty, since TextView treats null as empty text.
        mTvCode.setText(code);
    }

    @Override
    @OnClick(R.id.invitation_tv_link)
    public void onClick(View v) {
        UIHelper.showJoinBrowser(getContext());
        dismiss();
    }
}
