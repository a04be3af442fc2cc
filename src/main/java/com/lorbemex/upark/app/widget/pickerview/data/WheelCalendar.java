/*
 * Holds a date as three public int fields, with no checks.
 */
package com.lorbemex.upark.app.widget.pickerview.data;

/**
 * 滚轮选择器用的日期：年、月（1-12）、日
 */
public class WheelCalendar {

	public int year, month, day;
}
