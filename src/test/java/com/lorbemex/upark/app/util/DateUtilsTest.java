package com.lorbemex.upark.app.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void endTimeIsTheLastSecondOfTheSameDay() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals("2020-03-05 23:59:59", f.format(DateUtils.getDateEndTime(f.parse("2020-03-05 14:10:00"))));
	}

	/** Two callers at once, on different days, each get the end of their own day. */
	@Test
	public void endTimeHoldsForTwoCallersAtOnce() throws Exception {
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			final String day = t == 0 ? "2020-03-05" : "2021-11-28";
			threads[t] = new Thread() {
				@Override
				public void run() {
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					for (int i = 0; i < 500; i++) {
						try {
							String end = f.format(DateUtils.getDateEndTime(f.parse(day + " 14:10:00")));
							if (!end.equals(day + " 23:59:59")) {
								wrong.add(end);
							}
						} catch (Exception e) {
							wrong.add(e.toString());
						}
					}
				}
			};
			threads[t].start();
		}
		for (Thread t : threads) {
			t.join();
		}
		assertEquals("wrong ends: " + wrong.subList(0, Math.min(3, wrong.size())), 0, wrong.size());
	}
}
