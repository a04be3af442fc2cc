package com.lorbemex.upark.app.widget.pickerview.listener;

import android.support.v4.app.DialogFragment;

/**
 * Date callback: one overload carries a single time, the other a start and an end time.
 */
public interface OnDateSetListener {
	/**
	 * OnDateSetListener 这个方法只有在调用这个类对应的方法的swtType时，才会调用数据到这个方法
	 * @param dialog the dialogFragment
	 * @param date 不指定swtType
	 */
	void onDateSet(DialogFragment dialog, long date);
	/**
	 *
	 * @param dialog the dialogFragment
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 */
	void onDateSet(DialogFragment dialog, long startDate, long endDate);
}
