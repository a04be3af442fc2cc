/*
 * A two-page orders screen with its own tab row above a ViewPager: page 0 lists spending, page 1
 * income. Tabs and pages are kept in step: a click moves the pager, and onPageSelected marks the
 * matching tab. resetTitle writes the two totals into the tab labels. It needs initView to have
 * run first, since mTabs is created there.
 */
package com.lorbemex.upark.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;
import com.lorbemex.upark.app.interf.OnTabReselectListener;

/**
 * 订单页：支出（OrderExpendListFragment）与收入（OrderIncomeListFragment）两页，
 * 标签上显示两个列表报来的金额
 */
public class OrderViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView[] mTabs;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_viewpager;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// The array order fixes the index used throughout: 0 is spending, 1 is income.
		mTabs = new TextView[]{(TextView) view.findViewById(R.id.order_tv_tab_expend),
				(TextView) view.findViewById(R.id.order_tv_tab_income)};
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		mViewPager = (ViewPager) view.findViewById(R.id.order_viewpager);
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter creates each page once and later finds it by tag, so this
				// runs only when no page exists yet for the position.
				return position == 0 ? new OrderExpendListFragment() : new OrderIncomeListFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		mViewPager.addOnPageChangeListener(this);
		// The pager sends no page-selected event for its first page, so tab 0 is marked here.
		selectTab(0);
	}

	/**
	 * 标签显示支出、收入金额
	 */
	public void resetTitle(double countMoney, double shareMoney) {
		mTabs[0].setText(getString(R.string.order_tab_expend_money, countMoney));
		mTabs[1].setText(getString(R.string.order_tab_income_money, shareMoney));
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the spending tab counts as income.
		int index = v.getId() == R.id.order_tv_tab_expend ? 0 : 1;
		if (index == mViewPager.getCurrentItem()) {
			// 再次点击当前标签：通知该页刷新
			Fragment page = getChildFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.order_viewpager + ":" + index);
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
			// lookup above finds the current page; a page that is missing or isn't a reselect
			// listener is ignored.
			if (page instanceof OnTabReselectListener) {
				((OnTabReselectListener) page).onTabReselect();
			}
		} else {
			mViewPager.setCurrentItem(index);
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
