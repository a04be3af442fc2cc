package com.lorbemex.upark.app.widget.pickerview.data;

import java.util.Calendar;

/**
 * 滚轮选择器用的日期：年、月（1-12）、日、时、分
 */
public class WheelCalendar {

	public int year, month, day, hour, minute;

	public WheelCalendar(long millseconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millseconds);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	public long getMillseconds() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar.getTimeInMillis();
	}
}
