/*
 * Draws a rounded track and a round knob whose position and track colour follow a Rebound spring
 * value, progress, from 0 for off to 1 for on. Every state change goes through takeEffect, which
 * animates the spring while the view is attached and otherwise jumps straight to the target. The
 * spring listener is registered only while attached, so progress and redraws stop after detaching.
 * Clicks call toggle.
 */
package com.lorbemex.upark.app.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.lorbemex.upark.app.R;

/**
 * 开关按钮：画出的圆角底条和圆形滑块，切换时滑块由弹簧动画移动，底色随之渐变。
 * 点击切换并通知监听器；toggleOn/toggleOff同样通知，setToggleOn/setToggleOff只改状态不通知。
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		public void onToggle(boolean on);

		/**
		 * @param v   开关本身
		 * @param on  是否为开
		 * @param off 是否为关
		 */
		public void onToggle(View v, boolean on, boolean off);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int onColor;
	private int offColor;
	private int spotColor;

	private boolean toggleOn = false;
	private OnToggleChanged listener;

	/**
	 * Each view creates its own spring from its own SpringSystem.
	 */
	private final Spring spring;
	/**
	 * 滑块位置：0为关，1为开
	 */
	private double progress;

	private final SimpleSpringListener springListener = new SimpleSpringListener() {
		@Override
		public void onSpringUpdate(Spring spring) {
			// The spring can pass 0 or 1 while it settles, so progress is not clamped here.
			progress = spring.getCurrentValue();
			invalidate();
		}
	};

	public ToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		onColor = getResources().getColor(R.color.base_toggle_on);
		offColor = getResources().getColor(R.color.base_toggle_off);
		spotColor = getResources().getColor(R.color.base_toggle_spot);
		spring = SpringSystem.create().createSpring();
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		spring.addListener(springListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		spring.removeListener(springListener);
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	/**
	 * 切换开关并通知监听器
	 */
	public void toggle() {
		toggleOn = !toggleOn;
		takeEffect(true);
		notifyToggle();
	}

	/**
	 * 打开并通知监听器
	 */
	public void toggleOn() {
		setToggleOn();
		// This notifies even when the switch was already on, and toggleOff does the same for off.
		notifyToggle();
	}

	/**
	 * 关闭并通知监听器
	 */
	public void toggleOff() {
		setToggleOff();
		notifyToggle();
	}

	/**
	 * 打开，不通知监听器
	 */
	public void setToggleOn() {
		toggleOn = true;
		takeEffect(true);
	}

	/**
	 * 关闭，不通知监听器
	 */
	public void setToggleOff() {
		toggleOn = false;
		takeEffect(true);
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	private void notifyToggle() {
		if (listener != null) {
			listener.onToggle(toggleOn);
			// Both overloads run on each change, so a listener gets the same change twice in two
			// forms.
			listener.onToggle(this, toggleOn, !toggleOn);
		}
	}

	private void takeEffect(boolean animate) {
		double target = toggleOn ? 1 : 0;
		// Without a window token the view is not attached and the spring listener is not
		// registered, so an end value alone would never update progress.
		if (animate && getWindowToken() != null) {
			spring.setEndValue(target);
		} else {
			spring.setCurrentValue(target);
			progress = target;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default is 50 by 30 dp; resolveSize keeps an exact size from the parent and shrinks
		// to fit an AT_MOST limit.
		int width = resolveSize((int) (50 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		// The colour uses the clamped value so blend stays between the two colours.
		double p = SpringUtil.clamp(progress, 0, 1);

		// 底条：关的颜色渐变到开的颜色
		mPaint.setColor(blend(offColor, onColor, (float) p));
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);

		// 滑块：从左端移到右端（可随弹簧略微越界）
		float inset = h / 12;
		// For a 100 by 60 view: radius 30, inset 5, knob radius 25, and the knob centre moves from
		// x 30 when off to x 70 when on.
		float spotRadius = radius - inset;
		float cx = (float) SpringUtil.mapValueFromRangeToRange(progress, 0, 1,
				radius, w - radius);
		mPaint.setColor(spotColor);
		canvas.drawCircle(cx, radius, spotRadius, mPaint);
	}

	private static int blend(int from, int to, float t) {
		// Each ARGB channel is interpolated linearly; halfway from 0xFF000000 to 0xFFFFFFFF gives
		// 127 in each colour channel and alpha 255.
		int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * t);
		int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * t);
		int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * t);
		int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * t);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
