/*
 * Posts a Runnable to a main-looper Handler, so onTick and onFinish run on the main thread. start
 * fixes an end time on the elapsed-realtime clock, and each tick works out the time left from it,
 * so delays do not add up.
 */
package com.lorbemex.upark.app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：start()后每隔countDownInterval毫秒回调onTick(剩余毫秒)，到时回调onFinish()；
 * cancel()可随时停止，再次start()从头开始
 */
public abstract class CountDownTimer {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private boolean mCancelled = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public synchronized final void cancel() {
		mCancelled = true;
		mHandler.removeCallbacks(mTick);
	}

	public synchronized final CountDownTimer start() {
		mCancelled = false;
		mHandler.removeCallbacks(mTick);
		// A zero or negative duration finishes at once without any tick.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.post(mTick);
		return this;
	}

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			synchronized (CountDownTimer.this) {
				if (mCancelled) {
					return;
				}
				long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
				if (left <= 0) {
					onFinish();
				} else {
					onTick(left);
					// onTick may call cancel, so the flag is checked again before scheduling.
					if (!mCancelled) {
						// The last wait shrinks to the time left: with 2500 ms left and a 1000 ms
						// interval, ticks report 2500, 1500 and 500 ms, then onFinish runs.
						mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
					}
				}
			}
		}
	};
}
