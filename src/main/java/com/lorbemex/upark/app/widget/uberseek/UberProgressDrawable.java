/*
 * Draws a tick-mark track for a seek bar: one horizontal line across the drawable's width at the
 * seek bar's mid-height, plus evenly spaced dots along it. The number of dots, their radius, the
 * line thickness and the color come from the constructor. The line and the dots share one paint.
 */
package com.lorbemex.upark.app.widget.uberseek;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.SeekBar;

public class UberProgressDrawable extends Drawable {
    private static final String TAG = "CustomDrawable";

    /**
     * 线的宽度
     */
    private int lineSize;

    /**
     * 点的大小
     */
    private int dotSize;

    /**
     * seekbar
     */
    private final SeekBar mySlider;

    /**
     * 进度的数量
     */
    private final int myDots;

    /**
     * 用来画线的
     */
    private Paint unSelectLinePaint;

    /**
     * 基础Drawable
     */
    private final Drawable myBase;


    public UberProgressDrawable(Drawable base, SeekBar slider, int dots,int color,int lSize,int dSize) {
        super();
        mySlider = slider;
        myBase = base;
        myDots = dots;
        dotSize = dSize;
        lineSize = lSize;
        unSelectLinePaint = new Paint();
        unSelectLinePaint.setColor(color);
        // The stroke width applies to the line; the circles draw with the paint's default fill
        // style, so they are solid discs in the same color.
        unSelectLinePaint.setStrokeWidth(lineSize);
    }

    @Override
    public final void draw(Canvas canvas) {
        // 高度宽度
        final int myHeight = mySlider.getHeight();
        int halfHeight = myHeight / 2;
        final float myWidth = this.getBounds().width();
        //画直线
        canvas.drawLine(0, halfHeight, myWidth, halfHeight, unSelectLinePaint);

        // The spacing divides the width into myDots-1 gaps so the first dot sits at x=0 and the
        // last at the right edge; width 400 with 5 dots gives x = 0, 100, 200, 300, 400.
        float x = myWidth / (myDots - 1);
        for (int i = 0; i < myDots; i++) {
            float x1 = x * i;
            // dotSize is used directly as the circle radius in pixels.
            canvas.drawCircle(x1, halfHeight, dotSize, unSelectLinePaint);
        }
    }

    private float toPix(final int dp) {
        final Resources r = mySlider.getContext().getResources();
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
        // Reported as translucent because only the line and dots are painted and the rest stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}
