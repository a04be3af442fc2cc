/*
 * Holds one list of rows for a ListView and fits it to the BaseAdapter contract. Count, item and
 * id come straight from mDatas, and each row is drawn by the subclass's getRealView. Every method
 * that changes the list then calls notifyDataSetChanged, so the ListView redraws.
 */
package com.lorbemex.upark.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有一份数据，每行由子类的getRealView画出
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	/**
	 * Starts empty rather than null, so getCount returns 0 before any setData call.
	 */
	protected List<T> mDatas = new ArrayList<T>();

	public List<T> getData() {
		return mDatas;
	}

	/**
	 * 用data替换全部数据
	 */
	public void setData(List<T> data) {
		// Copies the argument into a new ArrayList, so later changes to the caller's list don't
		// alter the rows shown; a null argument throws here.
		mDatas = new ArrayList<T>(data);
		notifyDataSetChanged();
	}

	/**
	 * 在末尾追加数据
	 */
	public void addData(List<T> data) {
		mDatas.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	public int getDataSize() {
		return mDatas.size();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id names a slot in the list, not a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRealView(position, convertView, parent);
	}

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	protected abstract View getRealView(int position, View convertView,
			ViewGroup parent);
}
