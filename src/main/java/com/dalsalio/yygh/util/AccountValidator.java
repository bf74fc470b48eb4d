/*
 * Checks account strings: isAlphanumeric accepts only ASCII letters and digits, so "ab12" passes
 * while "ab_12" and "" fail.
 */
package com.dalsalio.yygh.util;

/**
 * 账号校验
 */
public final class AccountValidator {

	private AccountValidator() {
	}

	/**
	 * 判定账号是否只由数字或字母组成（null或空串为否）
	 */
	public static boolean isAlphanumeric(String account) {
		return account != null && account.matches("[0-9a-zA-Z]+");
	}
}
