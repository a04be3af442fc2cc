/*
 * A LinearLayout that wraps a SeekBar and a row of title labels, configured from XML attributes: a
 * thumb drawable, the titles, a resource array of per-stop drawables, tick and dot sizes, and a
 * track color. The constructor checks and loads these, sets the maximum to (items − 1) × 100 so
 * each item sits on a multiple of 100, then inflates the layout and finds the two child views.
 * resetSlide swaps in new titles and item drawables, then builds the labels, the custom progress
 * drawable and the inner listener; until it runs, the SeekBar has none of these. While dragging,
 * the thumb image follows progress ranges; on release, progress snaps to the nearest stop, and
 * each event is passed to the optional outer listener.
 */
package com.lorbemex.upark.app.widget.uberseek;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbemex.upark.app.R;

/**
 * @describe 带有图标，提示文字，刻度的滑动条，根据当前的滑动值,动态换一个图标图片
 * 需求1:如果是滑动过程，是平滑滚动。 如果是点击屏幕是直接定位在规定值
 * 需求2:每种图标图片对应一个范围的数字。比如{0,50}{50,150},{150,250},{250,300}
 */
public class UberSeekBar extends LinearLayout {
    private static final String TAG = "UberSeekBar";
    SeekBar uberSeekBar;
    //显示每个title
    LinearLayout llTitle;
    //显示滑动进度的值
    private int valueOfProgress = 0;
    //显示title和背景个数
    private int lengthOfItems = 0;
    //滑动的最大值
    private int maxOfProgress = 0;
    //刻度的宽度
    private int lineSize = 10;
    //刻度点的宽度
    private int dotSize = 20;
    //滑条的颜色
    private int progressColor = Color.parseColor("#EEEEEE");

    /**
     * Recomputed as maxOfProgress / titles.length each time the track is rebuilt; for example, 300
     * and 4 titles give 75.
     */
    private int seekValue = 100;
    //选择器的Icon图片
    private Drawable thumbSeekBar;
    //title
    private CharSequence[] titles;
    //是否有title
    private boolean isShowTitle;
    //背景
    private Drawable[] bgItems;


    /**
     * Stays null until setOnSeekBarChangeListener is called, so each inner callback checks it
     * before forwarding.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;


    public UberSeekBar(Context context) {
        this(context, null);
    }

    public UberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UberSeekBar, 0, 0);
        try {
            isShowTitle = typedArray.getBoolean(R.styleable.UberSeekBar_showTitle, false);
            maxOfProgress = typedArray.getInteger(R.styleable.UberSeekBar_maxProgress, 0);
            // A zero or missing maxProgress throws, although the value is replaced further down by
            // one derived from the item count.
            if (maxOfProgress == 0) {
                throw new IllegalArgumentException("IntegerListPreference: error - max of progress is not zero");
            }
            // The -1 default marks a missing attribute, and only that exact value throws.
            valueOfProgress = typedArray.getInteger(R.styleable.UberSeekBar_valueProgress, -1);
            if (valueOfProgress == -1) {
                throw new IllegalArgumentException("IntegerListPreference: error - max of progress is not less than zero");
            }
            //获取Drawable属性
            thumbSeekBar = typedArray.getDrawable(R.styleable.UberSeekBar_thumb);
            if (thumbSeekBar == null) {
                throw new IllegalArgumentException("IntegerListPreference: error - thumb is not null");
            }
            //获取Text属性
            titles = typedArray.getTextArray(R.styleable.UberSeekBar_titles);
            if (titles == null) {
                throw new IllegalArgumentException("IntegerListPreference: error - titles is not null");
            }

            // The -1 default shows the bgItems attribute was not set, because no array resource
            // was referenced.
            int itemsId = typedArray.getResourceId(R.styleable.UberSeekBar_bgItems, -1);
            if (itemsId == -1) {
                throw new IllegalArgumentException("IntegerListPreference: error - bg items is not zero");
            }
            lineSize = typedArray.getDimensionPixelSize(R.styleable.UberSeekBar_lineSize, lineSize);
            dotSize = typedArray.getDimensionPixelSize(R.styleable.UberSeekBar_dotSize, dotSize);

            progressColor = typedArray.getColor(R.styleable.UberSeekBar_progressColor, progressColor);
            // Opens the referenced array resource so each entry can be read as a Drawable.
            TypedArray ar = getResources().obtainTypedArray(itemsId);
            lengthOfItems = ar.length();
            // Example: 4 items give 300, with stops at 0, 100, 200 and 300.
            maxOfProgress = (lengthOfItems - 1) * 100;
            // An empty array throws here, and typedArray is still recycled by the finally block.
            if (lengthOfItems == 0) {
                throw new IllegalArgumentException("IntegerListPreference: error - items is not zero");
            }
            bgItems = new Drawable[lengthOfItems];
            for (int i = 0; i < lengthOfItems; i++) {
                bgItems[i] = ar.getDrawable(i);
            }
            ar.recycle();
        } finally {
            typedArray.recycle();
        }
        // Attaches the layout to this view and must come before the findViewById calls; nothing is
        // drawn into the SeekBar until resetSlide runs.
        inflate(context, R.layout.layout_uber_seekbar, this);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        uberSeekBar = (SeekBar) findViewById(R.id.seekBar);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UberSeekBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes ownership of ar and recycles it, so the caller must not use ar after this call; a null
     * argument throws before any state changes.
     */
    public void resetSlide(CharSequence[] titles, final TypedArray ar) {
        if (titles == null) {
            throw new IllegalArgumentException("IntegerListPreference: error - titles is not null");
        }
        if (ar == null) {
            throw new IllegalArgumentException("IntegerListPreference: error - bgitems is not null");
        }
        this.titles = titles;
        lengthOfItems = ar.length();
        bgItems = new Drawable[lengthOfItems];
        for (int i = 0; i < lengthOfItems; i++) {
            bgItems[i] = ar.getDrawable(i);
        }
        ar.recycle();

        // Recomputed so the maximum matches the new item count; 3 items give 200.
        maxOfProgress = (lengthOfItems - 1) * 100;

        // Order matters: displayProgressDrawable sets the plain thumb, then the range check below
        // replaces it with the item image for the current value.
        displayTitles();
        //设置刻度，判断背景图片
        displayProgressDrawable();

        // Same ranges as the drag handler; for example, a value of 120 picks item 1, and 420 picks
        // item (420 + 50) / 100 = 4.
        if (valueOfProgress >= 0 && valueOfProgress <= 50) {
            uberSeekBar.setThumb(bgItems[0]);
        } else if (valueOfProgress > 50 && valueOfProgress < 150) {
            uberSeekBar.setThumb(bgItems[1]);
        } else if (valueOfProgress >= 150 && valueOfProgress < 250) {
            uberSeekBar.setThumb(bgItems[2]);
        } else if (valueOfProgress >= 250 && valueOfProgress <= 300) {
            uberSeekBar.setThumb(bgItems[3]);
        } else {
            uberSeekBar.setThumb(bgItems[(valueOfProgress + 50) / 100]);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    /*
     * 显示title
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void displayTitles() {
        // With showTitle false, the row is hidden even when titles are present.
        if (isShowTitle && titles != null) {
            llTitle.setVisibility(VISIBLE);
            // Clears labels from an earlier call so that repeated resetSlide calls do not stack
            // duplicates.
            llTitle.removeAllViewsInLayout();

            //添加title个数
            for (int i = 0; i < titles.length; i++) {
                TextView tvTitle = new TextView(getContext());

                llTitle.addView(tvTitle);
                //Style设置
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    tvTitle.setTextAppearance(getContext(), R.style.TitleTextViewStyle);
                } else {
                    tvTitle.setTextAppearance(getContext(), R.style.TitleTextViewStyle);
                }

                tvTitle.setText(titles[i]);

                //设置title排列位置
                if (i == 0) {
                    // The first label hugs the left end, the last hugs the right end, and the
                    // others are centred; a single title counts as first and goes left.
                    tvTitle.setGravity(Gravity.LEFT);
                } else if (i == titles.length - 1) {
                    tvTitle.setGravity(Gravity.RIGHT);
                } else {
                    tvTitle.setGravity(Gravity.CENTER);
                }
                //按权重均分宽度
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1f);
                // Weight 1 on every label splits the row width equally among the titles.
                tvTitle.setLayoutParams(params);
            }
        } else {
            llTitle.setVisibility(GONE);

        }
    }

    /**
     * 显示刻度
     */
    private void displayProgressDrawable() {
        seekValue = maxOfProgress / titles.length;
        // The maximum is set before the progress because SeekBar clamps progress to the current
        // maximum.
        uberSeekBar.setMax(maxOfProgress);
        uberSeekBar.setProgress(valueOfProgress);
        // This plain thumb shows until the first progress change swaps in an item image.
        uberSeekBar.setThumb(thumbSeekBar);
        // Wraps the SeekBar's current progress drawable, passing the item count, color, tick size
        // and dot size.
        uberSeekBar.setProgressDrawable(new UberProgressDrawable(uberSeekBar.getProgressDrawable(), uberSeekBar,lengthOfItems, progressColor, lineSize, dotSize));
        // Each rebuild installs a new inner listener, replacing the previous one.
        uberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (mOnSeekBarChangeListener != null) {
                    // The outer listener runs before valueOfProgress is updated, so during this
                    // call the field still holds the previous value.
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // Stored so that onStopTrackingTouch and resetSlide work from the latest progress.
                valueOfProgress = progress;
                // The thumb image is picked by range: 0..50 uses item 0, 51..149 item 1, 150..249
                // item 2 and 250..300 item 3; above 300 the item of the nearest stop. Fewer than four
                // items throws once progress reaches that range.
                if (valueOfProgress >= 0 && valueOfProgress <= 50) {
                    seekBar.setThumb(bgItems[0]);
                } else if (valueOfProgress > 50 && valueOfProgress < 150) {
                    seekBar.setThumb(bgItems[1]);
                } else if (valueOfProgress >= 150 && valueOfProgress < 250) {
                    seekBar.setThumb(bgItems[2]);
                } else if (valueOfProgress >= 250 && valueOfProgress <= 300) {
                    seekBar.setThumb(bgItems[3]);
                } else {
                    seekBar.setThumb(bgItems[(valueOfProgress + 50) / 100]);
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
                // On release the thumb snaps to the nearest multiple of 100. The split points are
                // 50, 150, 250, 350 and so on, and exactly 50 goes to 0. A tap lands on a fixed
                // value this way, while dragging stays smooth until the finger lifts.
                if (valueOfProgress >= 0 && valueOfProgress <= 50) {
                    // setProgress fires onProgressChanged again with fromUser false when the value
                    // changes, which updates valueOfProgress and the thumb image to match the
                    // snapped stop.
                    seekBar.setProgress(0);
                } else if (valueOfProgress > 50 && valueOfProgress < 150) {
                    seekBar.setProgress(100);
                } else if (valueOfProgress >= 150 && valueOfProgress < 250) {
                    seekBar.setProgress(200);
                } else if (valueOfProgress >= 250 && valueOfProgress <= 300) {
                    seekBar.setProgress(300);
                } else {
                    // Example: 430 gives (430 + 50) / 100 × 100 = 400, and 460 gives 500.
                    seekBar.setProgress((valueOfProgress + 50) / 100 * 100);
                }

                // The outer stop callback runs after the snap, so it sees the final stop value.
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setDefault(){
        // Moves to the second stop; if the value changes and resetSlide has installed the inner
        // listener, the thumb image updates through onProgressChanged.
        uberSeekBar.setProgress(100);
    }
    public interface OnSeekBarChangeListener {


        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
