/*
 * Draws the seek bar's track as a filled pill: a thick line in the constructor's color with a
 * circle at each end. The size comes from the seek bar's height and this drawable's bounds width.
 * LockSeekBar sets it as the seek bar's background and passes in its progress color.
 */
package com.lorbemex.upark.app.widget.uberseek;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.SeekBar;

public class LockBgDrawable extends Drawable {
    private final SeekBar mSeekBar;
    private LinearGradient mLinearGradient;
    private Paint mPaint;
    private String content;
    private Paint mTextPaint;

    public LockBgDrawable(String txt, SeekBar slider,int color) {
        super();
        mSeekBar = slider;
        mPaint = new Paint();
        content = txt;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(0);
    }

    @Override
    public final void draw(Canvas canvas) {
        // 高度宽度
        final int myHeight = mSeekBar.getHeight();
        // Integer division, so an odd height rounds down; the end circles use this as both center
        // offset and radius.
        int halfHeight = myHeight / 2;
        final float myWidth = this.getBounds().width();

        // The stroke width equals the full height so the line fills the bar vertically; with
        // height 80 the line runs from x=40 to width-40 at y=40, and the circles round off both
        // ends.
        mPaint.setStrokeWidth(myHeight);
        // 画直线
        canvas.drawLine(halfHeight, halfHeight, myWidth - halfHeight, halfHeight, mPaint);
        // 画最左侧园
        canvas.drawCircle(halfHeight, halfHeight, halfHeight, mPaint);
        // 画最右侧的圆
        canvas.drawCircle(myWidth - halfHeight, halfHeight, halfHeight, mPaint);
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
        // Reported as translucent because the rounded ends leave the corners unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
