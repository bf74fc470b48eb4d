/*
 * Checks the input rules for account names and phone numbers: an account has to be non-empty and
 * contain only Latin letters and digits, and a phone needs eleven digits with an accepted prefix;
 * null fails both checks.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dalsalio.yygh.activity.ExaminePhotoActivity;

public class AccountValidatorTest {

	@Test
	public void accountOfLettersAndDigitsIsAccepted() {
		assertTrue(AccountValidator.isAlphanumeric("Zhang3"));
	}

	@Test
	public void accountWithOtherCharactersIsRefused() {
		assertFalse(AccountValidator.isAlphanumeric("zhang_3"));
		assertFalse(AccountValidator.isAlphanumeric("张三"));
		assertFalse(AccountValidator.isAlphanumeric(""));
		assertFalse(AccountValidator.isAlphanumeric(null));
	}

	@Test
	public void phoneNeedsElevenDigitsWithKnownPrefix() {
		assertTrue(ExaminePhotoActivity.isValidPhone("13812345678"));
		assertTrue(ExaminePhotoActivity.isValidPhone("17712345678"));
	}

	@Test
	public void badPhoneIsRefused() {
		assertFalse(ExaminePhotoActivity.isValidPhone("1381234567"));
		// This number has eleven digits but starts with 128, so the prefix alone makes it fail,
		// while 138 and 177 pass.
		assertFalse(ExaminePhotoActivity.isValidPhone("12812345678"));
		assertFalse(ExaminePhotoActivity.isValidPhone(null));
	}
}
