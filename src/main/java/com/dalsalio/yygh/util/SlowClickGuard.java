/*
 * Allows one action per 60 000 ms for each instance; e.g. after a call is accepted at time T,
 * calls are refused until more than 60 000 ms after T.
 */
package com.dalsalio.yygh.util;

/**
 * 延迟点击类，用于减轻用户点击按钮的频率
 */
public final class SlowClickGuard {

	/**
	 * 间隔时间间隔 - 毫秒
	 */
	private static int intervalMillis = 60000;

	// 触发时间
	private long lastTriggerTime = 0;

	/**
	 * 判定是否允许执行操作
	 * 
	 * @return 是否允许执行操作
	 */
	public final boolean isAllowed() {
		long now = System.currentTimeMillis();

		// 时间间隔超过intervalMillis毫秒，才允许执行操作
		if (now - lastTriggerTime > intervalMillis) {
			lastTriggerTime = now;
			return true;
		} else {
			return false;
		}
	}

}
