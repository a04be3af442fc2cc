/*
 * Shows a centered, full-width ad image over a transparent background, and the user can close it
 * only with the close view because back and outside taps are turned off. The constructor inflates
 * and binds the layout, while onCreate sizes the window and loads the image. So the URL must be
 * set before the dialog is first shown.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.PicassoUtil;

public class AdsDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.iv_ads)
    ImageView mIvAds;

    /**
     * Image address read by setBmp; when it is null the image view keeps whatever the layout gives
     * it.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AdsDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public AdsDialog(Context context) {
        this(context, R.style.quick_option_dialog);

    }

    public AdsDialog(Context context, String url) {
        this(context);
        this.url = url;
    }

    /**
     * Called only from onCreate, so a setUrl made after the first show does not change the image.
     */
    private void setBmp() {
        if (url != null) {
            PicassoUtil.loadImage(getContext(), mIvAds, url, R.drawable.tanchuangguanggao);
        }
    }

    private void init(Context context) {
        setCancelable(false);
        // Must come before setContentView, which follows; Android rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.dialog_ads, null);
        setContentView(view);

        ButterKnife.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setAttributes(p);
        setBmp();
    }

    @Override
    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        dismiss();
    }
}
