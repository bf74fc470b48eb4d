/*
 * Refuses calls within 500 ms of the last accepted one; e.g. if a call is accepted at t=1000, one
 * at t=1400 is refused and does not move the window.
 */
package com.dalsalio.yygh.util;

/**
 * 防抖动类 - 防止连环频发操作
 */
public final class DebounceGuard {

	/**
	 * 防抖动时间间隔 - 毫秒
	 */
	private static int intervalMillis = 500;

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
