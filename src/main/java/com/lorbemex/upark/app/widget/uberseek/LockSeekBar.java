/*
 * Wraps a SeekBar inflated from a layout into a slide-to-act control. The constructor reads a
 * thumb drawable, a two-entry drawable array and a progress color from attributes.
 * displayProgressDrawable then sets the range 0..100, the pill background and the text layer.
 * While dragging, the thumb swaps between the two array drawables at the midpoint, and on release
 * the bar snaps to 0 or 100. Each event is also forwarded to an optional outer listener.
 */
package com.lorbemex.upark.app.widget.uberseek;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorbemex.upark.app.R;

public class LockSeekBar extends LinearLayout {
    private static final String TAG = "UberSeekBar";
    /**
     * 上一次SeekBar的值
     */
    private int valueOfProgress = 0;

    /**
     * Inner SeekBar found by id in the inflated layout; all drawables and listeners attach to it.
     */
    SeekBar uberSeekBar;

    LinearLayout llTitle;

    /**
     * seekBar背景开锁图标
     */
    private Drawable thumbSeekBar;

    /**
     * 进度条背景色
     */
    private int progressColor = Color.parseColor("#EEEEEE");

    /**
     * seekBar开锁图标集合列表
     */

    private Drawable[] bgItems;


    public LockSeekBar(Context context) {
        this(context, null);
    }

    public LockSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from R.styleable.UberSeekBar, the same set UberSeekBar reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UberSeekBar, 0, 0);
        // Both attributes are required: a missing thumb or bgItems reference throws
        // IllegalArgumentException before the layout is inflated, and finally still recycles the
        // attributes.
        try {
            thumbSeekBar = a.getDrawable(R.styleable.UberSeekBar_thumb);
            if (null == thumbSeekBar) {
                throw new IllegalArgumentException("IntegerListPreference: error - thumb is not null");
            }
            final int itemsId = a.getResourceId(R.styleable.UberSeekBar_bgItems, -1);
            if (itemsId == -1) {
                throw new IllegalArgumentException("IntegerListPreference: error - bg items is not zero");
            }
            progressColor = a.getColor(R.styleable.UberSeekBar_progressColor, progressColor);
            TypedArray ar = getResources().obtainTypedArray(itemsId);
            // Only the first two entries of the referenced array are read: index 0 is the thumb at
            // progress 50 or below, index 1 above 50.
            bgItems = new Drawable[2];
            for (int i = 0; i < 2; i++) {
                bgItems[i] = ar.getDrawable(i);
            }
            ar.recycle();
        } finally {
            a.recycle();
        }
        // Inflation must come before findViewById, and displayProgressDrawable needs uberSeekBar
        // set, so this order is required.
        inflate(context, R.layout.layout_iphone_seekbar, this);
        uberSeekBar = (SeekBar) findViewById(R.id.seekBar);
        displayProgressDrawable();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LockSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Optional; while it is null, events are handled only inside this view.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        mOnSeekBarChangeListener = onSeekBarChangeListener;
    }


    public interface OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        public void onStartTrackingTouch(SeekBar seekBar);

        public void onStopTrackingTouch(SeekBar seekBar);
    }


    //显示进度条
    private void displayProgressDrawable() {

        /**
         * 1.设置滑动条滑动的距离
         * 2.设置当前seekbar滑动到的位置
         * 3.设置滑动条上的图片
         * 4.滑动条的背景色和背景running时的绘图工作
         */
        uberSeekBar.setMax(100);
        uberSeekBar.setProgress(valueOfProgress);
        uberSeekBar.setThumb(thumbSeekBar);
        // The same label goes to both layers: the background draws the pill and the transparent
        // progress layer draws the text.
        uberSeekBar.setBackgroundDrawable(new LockBgDrawable("滑动降落地锁", uberSeekBar, progressColor));
        uberSeekBar.setProgressDrawable(new LockProgressDrawable("滑动降落地锁", uberSeekBar, getResources().getColor(R.color.transparent)));
        uberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // The outer listener is told first, then the stored value and thumb update;
                // progress 50 keeps bgItems[0], and 51 switches to bgItems[1].
                valueOfProgress = progress;
                if (valueOfProgress >= 0 && valueOfProgress <= 50) {
                    seekBar.setThumb(bgItems[0]);
                } else if (valueOfProgress > 50 && valueOfProgress <= 100) {
                    seekBar.setThumb(bgItems[1]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the nearer end: releasing at 50 returns to 0, and at 51 jumps to 100.
                // When the value changes, setProgress fires onProgressChanged again, which resets
                // the thumb before the outer listener gets onStopTrackingTouch.
                if (valueOfProgress >= 0 && valueOfProgress <= 50) {
                    seekBar.setProgress(0);
                } else if (valueOfProgress > 50 && valueOfProgress <= 100) {
                    seekBar.setProgress(100);
                }
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

}
