/*
 * Static helpers for the date picker: one checks whether a WheelCalendar's leading year, month and
 * day match given values, and one hides a batch of views.
 */
package com.lorbemex.upark.app.widget.pickerview.utils;

import android.view.View;

import com.lorbemex.upark.app.widget.pickerview.data.WheelCalendar;

public class Utils {
	public static boolean isTimeEquals(WheelCalendar date, int... args){
		boolean ret = false;
		
		// The argument count picks the fields: one checks the year, two add the month, three add
		// the day; zero or more than three leave ret false.
		switch(args.length){
		case 1:
			ret = date.year == args[0];
			break;
		case 2:
			ret = date.year == args[0] && date.month == args[1];
			break;
		case 3: 
			ret = date.year == args[0] && date.month == args[1] && date.day == args[2];
			break;
		}
		
		return ret;
	}
	
	public static void hideViews(View... views){
		for(int i=0; i<views.length; i++){
			views[i].setVisibility(View.GONE);
		}
	}
}
