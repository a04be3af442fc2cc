/*
 * Static date helpers. Three of them return the current moment moved forward by a day, a week or a
 * month, each on a fresh Calendar. The fourth moves a given date to the last second of its day by
 * formatting it and parsing it back through the shared formatter.
 */
package com.lorbemex.upark.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	/**
	 * One shared formatter serves every caller, and SimpleDateFormat keeps mutable state, so
	 * the methods that use it are synchronized.
	 */
	static SimpleDateFormat sdf = null;
	
	static{
		sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 当前时间上加一天
	 */
	public static Date AddDate()   {  
        Calendar cal = Calendar.getInstance();  
        cal.add(Calendar.DATE, 1);  
        return cal.getTime();  
    }
	
	/**
	 * 当前时间上加一周
	 */
	public static Date AddWeek()   {  
	    Calendar cal = Calendar.getInstance();  
	    cal.add(Calendar.WEEK_OF_MONTH, 1);  
	    return cal.getTime();  
	}
	
	/**
	 * 当前时间上加一月
	 */
	public static Date AddMonth()   {  
		Calendar cal = Calendar.getInstance();  
		cal.add(Calendar.MONTH, 1);  
	    return cal.getTime();  
	}
	
	
	public static synchronized Date getDateEndTime(Date date){
		String DateString = sdf.format(date.getTime());
		// The first ten characters of the yyyy-MM-dd HH:mm:ss text are the date part, so 14:05:30
		// on any day becomes 23:59:59 on that same day.
		String DateEndTimeString = DateString.substring(0, 10)+" 23:59:59";
		Date EndDate = null;
		try {
			EndDate = sdf.parse(DateEndTimeString);
		} catch (ParseException e) {
			// On a parse failure the trace is printed and null is returned.
			e.printStackTrace();
		}
		return EndDate;
	}
}
