/*
 * Shows a three-page image guide in a HackyViewPager and leaves it when the user drags left on the
 * last page. onCreate inflates the layout, binds the pager, then sets an adapter that recycles one
 * ImageView layout per page. onPageSelected keeps curIndex current, and onTouch compares each move
 * with the x recorded at touch-down. Past 100 pixels on the last page, a logged-in user's login
 * user goes to DemoHelper and MainActivity opens; otherwise AppStart opens. In both cases the
 * guide then finishes.
 */
package com.lorbemex.upark.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.adapter.RecyclingPagerAdapter;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.widget.HackyViewPager;
import com.hyphenate.chatuidemo.DemoHelper;

public class AppGuide extends FragmentActivity  implements View.OnTouchListener,ViewPager.OnPageChangeListener{
	@InjectView(R.id.view_pager)
	HackyViewPager mViewPager;
	

	private SamplePagerAdapter mAdapter;

	/**
	 * Page order follows this array, and its last index, 2, is the only page where the exit swipe
	 * counts.
	 */
	private int[] mImageIds = { R.drawable.launcher1, R.drawable.launcher2,
			R.drawable.launcher3 };
	
	/**
	 * Written only by onPageSelected; it starts at 0, the first page.
	 */
	private int curIndex;
	int lastX;
	EdgeEffectCompat leftEdge;
	EdgeEffectCompat rightEdge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_guide);
		// Must follow setContentView, because the view lookup runs on the inflated layout, and
		// must precede initView, which dereferences mViewPager.
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	public void initView() {
		mAdapter = new SamplePagerAdapter(mImageIds);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnTouchListener(this);
		mViewPager.setOnPageChangeListener(this);
	}

	static class ViewHolder {
		ImageView image;

		ViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.app_guide_iv);
		}
	}

	class SamplePagerAdapter extends RecyclingPagerAdapter {

		private int[] images = new int[] {};

		SamplePagerAdapter(int[] image) {
			images = image;
		}

		public int getItem(int position) {
			return images[position];
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			ViewHolder holder;

			// Reuses the holder cached in a recycled page view's tag, so the layout is inflated
			// only for new views.
			if (convertView == null) {
				convertView = LayoutInflater.from(container.getContext())
						.inflate(R.layout.app_guide_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.image.setImageResource(getItem(position));
			return convertView;
		}
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		curIndex = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			//滑动开始的点
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getX();				
				break;

			case MotionEvent.ACTION_MOVE:
				// swiping left past the last page leaves the guide
				// once the guide is finishing, further ACTION_MOVEs past the threshold start nothing
				if ((lastX - event.getX()) > 100 && curIndex == mImageIds.length - 1 && !isFinishing()) {  
					if(AppContext.getInstance().isLogin()){
						DemoHelper.getInstance().handleEasemobLogin(AppContext.getInstance().getLoginUser(), this);
						startActivity(new Intent(AppGuide.this, MainActivity.class));
						AppGuide.this.finish();
					}else{
						startActivity(new Intent(AppGuide.this, AppStart.class));	
						AppGuide.this.finish();
					}
				}
				break;

			default:
				break;
		}

		// Returning false leaves the event unconsumed, so the ViewPager still scrolls with the
		// drag.
		return false;
	}

}
