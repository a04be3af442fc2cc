/*
 * Serves as the seek bar's progress layer. It fills with the given color through ColorDrawable,
 * then draws the label text on top with a horizontal gradient shader. LockSeekBar passes a
 * transparent color, so only the text shows over the background pill.
 */
package com.lorbemex.upark.app.widget.uberseek;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.SeekBar;

public class LockProgressDrawable extends ColorDrawable {

    private final SeekBar mSeekBar;
    private LinearGradient mLinearGradient;
    private String content;
    private Paint mTextPaint;


    public LockProgressDrawable(String txt, SeekBar slider, int color) {
        super(color);
        mSeekBar = slider;
        content = txt;

        mTextPaint = new Paint();
        // Text size and stroke width are raw pixels, not scaled for screen density.
        mTextPaint.setTextSize(64);
        mTextPaint.setStrokeWidth(10);

        // The gradient spans canvas x from 0 to 384 px, running from dark gray to white, and
        // clamps beyond that range, so each glyph's shade depends on its fixed position, not on
        // progress.
        mLinearGradient = new LinearGradient(0, 0, 384, 0,
                new int[]{0xFF333333, 0xFF666666, 0xFFFFFFFF},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mTextPaint.setShader(mLinearGradient);
    }


    @Override
    public final void draw(Canvas canvas) {
        // The fill color is painted first so the text lands above it.
        super.draw(canvas);
        // 高度宽度
        final int myHeight = mSeekBar.getHeight();
        int halfHeight = myHeight / 2;
        // The text starts 192 px left of center, half the 384 px gradient span, and its baseline
        // sits 20 px below mid-height; with width 600 and height 80 it starts at x=108, y=60.
        final float myWidth = this.getBounds().width();
        //字体宽度的一半
        canvas.drawText(content, myWidth / 2 - 192, halfHeight + 20, mTextPaint);

    }

    private float toPix(final int dp) {
        final Resources r = mSeekBar.getContext().getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
