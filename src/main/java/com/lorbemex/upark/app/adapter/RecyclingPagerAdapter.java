/*
 * Reuses page views in a ViewPager. destroyItem detaches a page and keeps it in a scrap list for
 * its view type. instantiateItem then hands the last kept view of the same type to getView as
 * convertView, and subclasses bind page data to it there.
 */
package com.lorbemex.upark.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面视图的PagerAdapter：移出的页面按视图类型留存，下次getView时作为convertView传入
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final SparseArray<List<View>> mScrapViews = new SparseArray<List<View>>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int type = getItemViewType(position);
		View convertView = null;
		List<View> scrap = mScrapViews.get(type);
		if (scrap != null && !scrap.isEmpty()) {
			// The view is taken from the end of the list and removed from it, so no two pages
			// share a view. Example: page 0, destroyed while swiping on, can later come back as
			// the convertView for page 3.
			convertView = scrap.remove(scrap.size() - 1);
		}
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int type = getItemViewType(position);
		List<View> scrap = mScrapViews.get(type);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			mScrapViews.put(type, scrap);
		}
		scrap.add(view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * 取得position页的视图；convertView为可复用的旧视图，可能为null
	 */
	public abstract View getView(int position, View convertView,
			ViewGroup container);
}
