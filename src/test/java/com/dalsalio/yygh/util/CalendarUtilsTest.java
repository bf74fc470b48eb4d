/*
 * Checks that a week of labels starting on 28 December 2026, a Monday, runs to seven days across
 * New Year, with each label giving the weekday, a newline and month.day.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class CalendarUtilsTest {

	@Test
	public void weekAcrossTheYearsEndHasSevenDays() {
		ArrayList week = CalendarUtils.getWeekDates("20261228");
		assertEquals(7, week.size());
		assertEquals("周一\n12.28", week.get(0));
		assertEquals("周日\n01.03", week.get(6));
	}
}
