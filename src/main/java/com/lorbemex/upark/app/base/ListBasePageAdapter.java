/*
 * Adds one footer row after the data rows. It shows only when state is STATE_LOAD_MORE or
 * STATE_NO_MORE and at least one row exists. getCount, getItem, getItemViewType, isEnabled and
 * getView all split positions at getDataSize(): below it is a data row, at it the footer. setState
 * refreshes the list, so the footer appears, vanishes or changes its text.
 */
package com.lorbemex.upark.app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbemex.upark.app.R;

/**
 * 分页列表适配器：数据行之后按加载状态多出一行页脚（“正在加载…”或“没有更多了”）
 */
public abstract class ListBasePageAdapter<T> extends ListBaseAdapter<T> {

	/**
	 * 不足一页（或无数据），不显示页脚
	 */
	public static final int STATE_LESS_ONE_PAGE = 0;
	/**
	 * 可能还有下一页：页脚显示“正在加载…”
	 */
	public static final int STATE_LOAD_MORE = 1;
	/**
	 * 已加载全部：页脚显示“没有更多了”
	 */
	public static final int STATE_NO_MORE = 2;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	protected int state = STATE_LESS_ONE_PAGE;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	private boolean hasFooter() {
		// Example: 10 rows with STATE_LOAD_MORE gives a footer, so getCount is 11; with no rows
		// there is no footer whatever the state.
		return state != STATE_LESS_ONE_PAGE && getDataSize() > 0;
	}

	@Override
	public int getCount() {
		return getDataSize() + (hasFooter() ? 1 : 0);
	}

	/**
	 * 页脚位置返回null
	 */
	@Override
	public T getItem(int position) {
		return position < getDataSize() ? mDatas.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep the ListView from handing a recycled footer to getRealView as
		// convertView, or a data row to the footer branch.
		return position < getDataSize() ? TYPE_ITEM : TYPE_FOOTER;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer row can't be clicked or selected.
		return position < getDataSize();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getDataSize()) {
			return getRealView(position, convertView, parent);
		}
		// A recycled footer is reused as is; only its text is set again below, and any state other
		// than STATE_LOAD_MORE shows the no-more text.
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.base_list_footer, parent, false);
		}
		((TextView) convertView.findViewById(R.id.base_footer_text))
				.setText(state == STATE_LOAD_MORE ? R.string.base_load_more
						: R.string.base_no_more);
		return convertView;
	}
}
