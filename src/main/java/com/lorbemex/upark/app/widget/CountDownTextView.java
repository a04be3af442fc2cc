/*
 * A TextView that counts down from a set duration and shows the time left as minutes and seconds,
 * with an optional label in front. The duration, reset mode and label come from attributes. init
 * builds the timer and starts it at once if the view is visible. Showing the view restarts the
 * count and hiding it cancels it. When the count ends the listener is told, and unless the reset
 * mode is 1 the count starts over.
 */
package com.lorbemex.upark.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorbemex.upark.app.R;

import java.text.SimpleDateFormat;

/**
 * 用于显示倒计时的文本框
 * 
 */
@SuppressLint("NewApi") 
public class CountDownTextView extends TextView{

	private long millisInFuture;
	private String label;
	private CountDownListener listener;
	/**
	 * init replaces this 1 with the attribute value, which defaults to -1, so by default a
	 * finished count restarts. A value of 1 stops it after one run.
	 */
	private int resetModel=1;
	private boolean isFinish;
	CountDownTimer cdt;
	public interface CountDownListener{
		public void countDownEnd();
	}


	
	private SimpleDateFormat sdf;
	
	
	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, attrs);
	}

	public CountDownTextView(Context context) {
		this(context, null);
	}
	
	StringBuffer buf=new StringBuffer();
	public long getMillisInFuture() {
		return millisInFuture;
	}

	public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	private void init(Context context,AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customdown);
		// Defaults to 10000 ms if no duration is given; timeFormat is read but its value is never
		// used.
		millisInFuture=typedArray.getInt(R.styleable.customdown_millisInFuture,10000);
		typedArray.getString(R.styleable.customdown_timeFormat);
		resetModel=typedArray.getInt(R.styleable.customdown_resetModel,-1);
		label = typedArray.getString(R.styleable.customdown_label);
		typedArray.recycle();
		initCountDown();
		onStart();
	}

	/**
	 * Cancels any running timer before replacing it, so an old count cannot keep writing into the
	 * text.
	 */
	private void initCountDown() {
		cancel();
		cdt=null;
		
		// Ticks every 1000 ms; each tick receives the milliseconds still left.
		cdt=new CountDownTimer(millisInFuture,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            	setContent(millisUntilFinished);
            }

			@Override
			public void onFinish() {
				isFinish=true;
				if(listener!=null){
					listener.countDownEnd();
				}
				// Any reset mode other than 1 starts the count again, provided the view is still
				// visible.
				if(resetModel!=1)
				onStart();
			}

        };
	}
	
	
	public SimpleDateFormat getSdf() {
		return sdf;
	}

	public void setSdf(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}

	public void cancel(){
		if(cdt!=null)
		cdt.cancel();
	}
	
	public void onResume(){
		cancel();
		onStart();
	}
	
	/**
	 * 重置时长
	 * @param time 时长，毫秒为单位
	 */
	public void resetMillisInFuture(long time){
		// A new timer is built because the duration is fixed when the timer is constructed.
		cancel();
		millisInFuture=time;
		initCountDown();
		onStart();
	}
	
	/**
	 * Starts only when visible; a hidden view stays idle until setVisibility(VISIBLE) calls
	 * onResume.
	 */
	public void onStart(){
		if(getVisibility()==View.VISIBLE){
		isFinish=false;
		cdt.start();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Ties the timer to visibility: becoming visible cancels and restarts the count, and any
		// other state cancels it.
		if(visibility==View.VISIBLE){
			onResume();
		}else{
			cancel();
		}
	}

	public boolean isFinish() {
		return isFinish;
	}

	private void setContent(long millisUntilFinished) {
		// Integer division drops the sub-second remainder. For 125000 ms, seconds is 125, giving
		// "2分5秒"; for 45000 ms only "45秒" is shown. The shared buffer is emptied first, so each
		// tick writes fresh text.
		long seconds=millisUntilFinished/1000;
		buf.setLength(0);
		if(seconds>=60){ // 有分钟显示
			buf.append(seconds/60).append("分");
		}
		buf.append(seconds%60).append("秒");
		
		setText(label==null?buf.toString():label+buf.toString());
		
	}

	public CountDownListener getListener() {
		return listener;
	}

	public void setListener(CountDownListener listener) {
		this.listener = listener;
	}
	
}
