/*
 * Returns the upper-case hex MD5 of the string's bytes in the platform default charset; the cache
 * loaders use it to name files.
 */
package com.dalsalio.yygh.util;

import com.dalsalio.yygh.data.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5(String s) {
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			// A null argument throws here, because only NoSuchAlgorithmException is caught.
			md5.update(s.getBytes());

			// 计算MD5摘要
			byte[] md5Bytes = md5.digest();
			result = HexEncoder.encode(md5Bytes).toUpperCase();

		} catch (NoSuchAlgorithmException e) {
		}

		return result;
	}
}
