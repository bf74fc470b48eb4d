/*
 * Parses numbers leniently, masks the middle of phone and ID numbers, and turns weekday index
 * strings into display text. The parsers return 0 instead of throwing, and masking keeps short
 * values unchanged.
 */
package com.dalsalio.yygh.util;

/**
 * 数字与号码工具类
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * 字符串转整数，null或非数字时为0
	 */
	public static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			// Surrounding spaces are trimmed, so " 12 " gives 12; "1.5" or a value past the int
			// range throws and gives 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 字符串转浮点数，null或非数字时为0
	 */
	public static float parseFloat(String value) {
		if (value == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * 判定是否只由数字组成（空串为否）
	 */
	public static boolean isNumber(String value) {
		// \d in Java matches only ASCII digits, so "٣" and "" both give false.
		return value != null && value.matches("\\d+");
	}

	/**
	 * 隐藏手机号中间四位，如138****1234
	 */
	public static String maskPhone(String phone) {
		return mask(phone, 3, 4);
	}

	/**
	 * 隐藏身份证号中间部分，只显示前四位与后四位
	 */
	public static String maskIdCard(String idCard) {
		return mask(idCard, 4, 4);
	}

	private static String mask(String value, int head, int tail) {
		if (value == null) {
			return "";
		}
		// Values too short to hide anything, e.g. a 7-character phone with 3 + 4 kept, come back
		// unchanged.
		if (value.length() <= head + tail) {
			return value;
		}
		StringBuilder sb = new StringBuilder(value.substring(0, head));
		// One star per hidden character: "13812341234" (11 chars) becomes "138" + 4 stars +
		// "1234"; an 18-character ID keeps 4 + 4 and gets 10 stars.
		for (int i = head; i < value.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(value.substring(value.length() - tail)).toString();
	}

	/**
	 * 把星期序号串（0为星期一，6为星期日，如"20"）转成文字（如"周三 周一"）
	 */
	public static String toText(CharSequence weekdays) {
		if (weekdays == null) {
			return "";
		}
		String names = "一二三四五六日";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < weekdays.length(); i++) {
			// Characters outside '0' to '6' fall outside names and are skipped, so "2x0" still
			// gives "周三 周一".
			int idx = weekdays.charAt(i) - '0';
			if (idx < 0 || idx >= names.length()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append('周').append(names.charAt(idx));
		}
		return sb.toString();
	}
}
