/*
 * Checks the forgiving number and masking helpers: the parsers give 0 on null or malformed text,
 * the masks hide the middle of a phone or ID number, and a builder of weekday digits turns into
 * weekday names.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void parseIntReadsDigits() {
		assertEquals(12, NumberUtils.parseInt(" 12 "));
	}

	@Test
	public void parseIntGivesZeroOnBadInput() {
		assertEquals(0, NumberUtils.parseInt(null));
		assertEquals(0, NumberUtils.parseInt("12a"));
	}

	@Test
	public void parseFloatReadsRating() {
		assertEquals(4.5f, NumberUtils.parseFloat("4.5"), 0f);
		assertEquals(0f, NumberUtils.parseFloat("x"), 0f);
	}

	@Test
	public void isNumberAcceptsDigitsOnly() {
		assertTrue(NumberUtils.isNumber("0012"));
		assertFalse(NumberUtils.isNumber("A12"));
		assertFalse(NumberUtils.isNumber(""));
		assertFalse(NumberUtils.isNumber(null));
	}

	@Test
	public void maskPhoneHidesMiddleDigits() {
		assertEquals("138****5678", NumberUtils.maskPhone("13812345678"));
		assertEquals("", NumberUtils.maskPhone(null));
	}

	@Test
	public void maskIdCardKeepsFirstAndLastFour() {
		assertEquals("3301**********123X", NumberUtils.maskIdCard("33010619800101123X"));
		// The value is too short to keep four characters at each end, so it is returned without a
		// mask.
		assertEquals("123", NumberUtils.maskIdCard("123"));
	}

	@Test
	public void toTextNamesWeekdaysInStoredOrder() {
		// Digits are read in stored order: 2 gives 周三 and 0 gives 周一, so digit d names day d+1
		// counted from Monday, and the names are not sorted.
		assertEquals("周三 周一", NumberUtils.toText(new StringBuilder("20")));
		assertEquals("", NumberUtils.toText(null));
	}
}
