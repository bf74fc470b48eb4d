/*
 * Checks the date helpers that work on yyyyMMdd strings: day counts, ordering, display formats and
 * week labels, with bad or short input giving 0, false, "" or null and no exception.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void daysBetweenCountsLeapDay() {
		// 2012 is a leap year: 24 February to the 29th is 5 days, and 1 March adds 1 more, giving
		// 6.
		assertEquals(6, DateUtils.daysBetween("20120224", "20120301"));
	}

	@Test
	public void daysBetweenIsZeroForReversedOrBadDates() {
		// A start date after the end date gives 0, not a negative count.
		assertEquals(0, DateUtils.daysBetween("20120301", "20120224"));
		assertEquals(0, DateUtils.daysBetween("abc", "20120224"));
	}

	@Test
	public void isBeforeIsStrict() {
		assertTrue(DateUtils.isBefore("20111109", "20111110"));
		assertFalse(DateUtils.isBefore("20111110", "20111110"));
		assertFalse(DateUtils.isBefore("bad", "20111110"));
	}

	@Test
	public void formatTimeInsertsColon() {
		assertEquals("09:30", DateUtils.formatTime("0930"));
		// A three-character time is not padded to "09:30"; it gives an empty string.
		assertEquals("", DateUtils.formatTime("930"));
	}

	@Test
	public void formatChineseDateNeedsEightCharacters() {
		assertEquals("2012年02月24日", DateUtils.formatChineseDate("20120224"));
		assertEquals("", DateUtils.formatChineseDate("201202"));
	}

	@Test
	public void isTodayComparesTheDate() {
		// Today is formatted with the same yyyyMMdd pattern, so the test holds on whatever day it
		// runs.
		assertTrue(DateUtils.isToday(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		assertFalse(DateUtils.isToday("abc"));
	}

	@Test
	public void addDaysRollsOverTheYear() {
		assertEquals("20130101", CalendarUtils.addDays("20121231", 1));
		assertNull(CalendarUtils.addDays("abc", 1));
	}

	@Test
	public void weekDatesLabelWeekdayAndDate() {
		ArrayList weeks = CalendarUtils.getWeekDates("20120224");
		assertEquals("周五\n02.24", weeks.get(0));
		// Seven labels counted from the start date: Friday 24 February through Thursday 1 March,
		// crossing the leap day.
		assertEquals("周四\n03.01", weeks.get(6));
	}

	@Test
	public void weekDatesContinueIntoNextMonth() {
		ArrayList weeks = CalendarUtils.getWeekDates("20120228");
		assertEquals("周二\n02.28", weeks.get(0));
		assertEquals("周四\n03.01", weeks.get(2));
		assertEquals("周一\n03.05", weeks.get(6));
	}
}
