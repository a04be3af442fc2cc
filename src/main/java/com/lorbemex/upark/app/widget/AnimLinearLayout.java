/*
 * A LinearLayout that animates itself in and out. The enter and exit animations come from the
 * animIn and animOut attributes, or from default animation resources. show() makes a hidden view
 * visible and plays the enter animation. hide() plays the exit animation on a visible view, and
 * the view becomes GONE only when that animation ends. After that it fires an optional one-shot
 * AnimListener and then shows a follow-on AnimLinearLayout, so hide(other) swaps one panel for
 * another in sequence.
 */
package com.lorbemex.upark.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lorbemex.upark.app.R;

public class AnimLinearLayout extends LinearLayout implements View.OnClickListener{

	/**
	 * Read from the attributes in the two-argument constructor before init runs, because init
	 * loads the animation from this id.
	 */
	int animInResId;
	int animOutResId;
	/**
	 * Panel shown once this one has finished hiding. It is kept after use, so later hides show it
	 * again until it is replaced.
	 */
	AnimLinearLayout toShowView;
	private Animation showAnim;
	private Animation hideAnim;
	private AnimListener listener;
	
	public interface AnimListener{
		public void finish();
	}
	
	public AnimLinearLayout(Context context) {
		this(context, null);
	}
	public AnimLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.animlayout);
		animInResId=typedArray.getResourceId(R.styleable.animlayout_animIn, R.anim.anim_defalut_in);//显示时使用的动画id
		animOutResId=typedArray.getResourceId(R.styleable.animlayout_animOut, R.anim.anim_default_out);//隐藏时使用的动画id
		typedArray.recycle();
		init(context);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AnimLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		// The style arguments are dropped here and in the four-argument constructor. Both defer to
		// the two-argument constructor, so the attributes are read and the animations loaded the
		// same way.
		this(context, attrs);
	}
	public AnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, attrs);
	}
	
	protected void init(Context context){
		showAnim = AnimationUtils.loadAnimation(context, animInResId);
		
		hideAnim = AnimationUtils.loadAnimation(context,animOutResId);
		
		showAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Going GONE here rather than in hide() keeps the view on screen for the whole
				// exit animation.
				setVisibility(View.GONE);
				if(listener!=null){
					listener.finish();
					// Clearing the listener makes it fire for a single hide only; the next
					// hide(AnimListener) must pass it again.
					listener=null;
				}
				hided();
			}
			
		});
	}
	
	/**
	 * Runs after the exit animation ends and shows toShowView, whose own show() does nothing if it
	 * is already visible.
	 */
	protected void hided() {
		if(toShowView!=null){
			toShowView.show();
		}
	}
	
	/**
	 * Left empty here; show() calls it with this view each time the enter animation starts.
	 */
	protected void setCurShowView(AnimLinearLayout view){
		// 设置当前显示中的视图,需要自行设置当前用于显示的变量值
	}
	
	public void show(){
		// This check means a call on an already visible view does not restart the enter animation.
		if(this.getVisibility()!= View.VISIBLE){
			setVisibility(View.VISIBLE);
			setCurShowView(this);
			this.startAnimation(showAnim);
		}
	}
	
	public void hide(AnimLinearLayout toShowView){
		this.toShowView = toShowView;
		hide();
	}
	
	public void hide(AnimListener lis){
		this.listener=lis;
		hide();
	}
	
	public void hide(){
		// A view that is GONE or INVISIBLE gets no animation, so neither the listener nor
		// toShowView is triggered.
		if(getVisibility()== View.VISIBLE ){
			this.startAnimation(hideAnim);
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	public void toggle(boolean keep){
		
	}
	
}
