/*
 * Checks that DateUtils.getDateEndTime moves a time to 23:59:59 of the same day; parsing and
 * formatting share one default-zone formatter.
 */
package com.lorbemex.upark.app.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void endTimeIsTheLastSecondOfTheSameDay() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals("2020-03-05 23:59:59", f.format(DateUtils.getDateEndTime(f.parse("2020-03-05 14:10:00"))));
	}
}
