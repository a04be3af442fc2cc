package com.lorbemex.upark.app.widget.pickerview.data;

/**
 * Picker modes; each value names the date and time fields the wheels cover.
 */
public enum  Type {
	ALL,//default, support all of the Day Hours Mins
	YEAR_MONTH_DAY,
	HOURS_MINS,
	MONTH_DAY_HOUR_MIN,
	YEAR_MONTH;
}
