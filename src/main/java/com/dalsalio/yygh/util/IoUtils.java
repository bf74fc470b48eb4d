/*
 * Closes any Closeable while ignoring null and IOExceptions during close.
 */
package com.dalsalio.yygh.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流处理工具类
 */
public final class IoUtils {

	private IoUtils() {
	}

	/**
	 * 关闭流，忽略null和关闭时的异常
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
