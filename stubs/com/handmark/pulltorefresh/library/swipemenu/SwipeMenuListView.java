/*
 * Stand-in for the swipe-menu list's SwipeMenuListView: a ListView whose rows each carry the
 * buttons of a menu made by the SwipeMenuCreator. The menu is hidden until the row is swiped to
 * the left (and only if the adapter, when it is a BaseSwipListAdapter, allows that row); a swipe
 * to the right closes it. A tapped button is reported to the OnMenuItemClickListener, and the
 * menu closes unless the listener answers true.
 */
package com.handmark.pulltorefresh.library.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private ListAdapter rowAdapter;
	/** The row whose menu is open, or -1. */
	private int openPosition = -1;

	private final int swipeSlop;
	private float downX;
	private float downY;
	private int downPosition;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		rowAdapter = adapter;
		openPosition = -1;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/**
	 * Watches every touch, also those that land on a row's own views: a mostly horizontal move
	 * longer than the touch slop is a swipe, and is cancelled for the list so that it is not taken
	 * as a tap on the row.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > swipeSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				if (dx < 0) {
					openMenu(downPosition);
				} else {
					closeMenu();
				}
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void openMenu(int position) {
		if (position == INVALID_POSITION || rowAdapter == null) {
			return;
		}
		int row = position - getHeaderViewsCount();
		if (row < 0 || row >= rowAdapter.getCount()) {
			return;
		}
		if (rowAdapter instanceof BaseSwipListAdapter
				&& !((BaseSwipListAdapter) rowAdapter).getSwipEnableByPosition(row)) {
			return;
		}
		openPosition = row;
		showOpenMenu();
	}

	private void closeMenu() {
		openPosition = -1;
		showOpenMenu();
	}

	private void showOpenMenu() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof MenuRow) {
				MenuRow row = (MenuRow) child;
				row.showMenu(row.position == openPosition);
			}
		}
	}

	/** A row: the adapter's view with the menu's buttons to its right. */
	private class MenuRow extends LinearLayout {
		private View content;
		private final SwipeMenu menu;
		private final LinearLayout menuView;
		private int position;

		MenuRow(Context context, View content, SwipeMenu menu) {
			super(context);
			setOrientation(HORIZONTAL);
			this.menu = menu;
			menuView = new LinearLayout(context);
			menuView.setOrientation(HORIZONTAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				menuView.addView(createButton(items.get(i), i),
						new LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
			}
			setContent(content);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void setContent(View view) {
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(view, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}

		void showMenu(boolean show) {
			menuView.setVisibility(show ? VISIBLE : GONE);
		}

		private TextView createButton(SwipeMenuItem item, final int index) {
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			button.setTextColor(item.getTitleColor());
			button.setBackground(item.getBackground());
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = menuItemClickListener != null
							&& menuItemClickListener.onMenuItemClick(position, menu, index);
					if (!keepOpen) {
						closeMenu();
					}
				}
			});
			return button;
		}
	}

	/** Hands everything to the app's adapter and wraps each of its views in a MenuRow. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				View content = adapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.setContent(content);
				}
			} else {
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new MenuRow(getContext(), adapter.getView(position, null, parent), menu);
			}
			row.position = position;
			row.showMenu(position == openPosition);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
