/*
 * Encodes a string's UTF-8 bytes as Base64 with NO_WRAP, so the result has no line breaks; a null
 * value throws.
 */
package com.dalsalio.yygh.util;

import android.util.Base64;

/**
 * URL参数编码：UTF-8字节的Base64（调用方再把'+'换成%2B）
 */
public final class UrlParamEncoder {

	private UrlParamEncoder() {
	}

	public static String encode(String value) throws Exception {
		return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
