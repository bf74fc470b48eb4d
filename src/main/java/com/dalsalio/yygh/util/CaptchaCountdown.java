/*
 * Repeats a callback about once a second on the Handler's thread until onTick returns false or
 * stop() is called, passing the number of ticks so far starting at 1. The instance posts itself as
 * the Runnable, so removing callbacks for this cancels any pending tick.
 */
package com.dalsalio.yygh.util;

import android.os.Handler;

/**
 * 验证码倒计时：约每秒在Handler的线程上调用一次onTick
 */
public abstract class CaptchaCountdown implements Runnable {
	private static final long INTERVAL_MILLIS = 1000;

	private final Handler handler;

	// 已经过的次数
	private int tickCount = 0;

	private boolean running = false;

	protected CaptchaCountdown(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 从0开始计时（已在计时则重新开始）
	 */
	public void start() {
		// Removing a pending tick first keeps a restart from running two chains at once.
		handler.removeCallbacks(this);
		tickCount = 0;
		running = true;
		handler.postDelayed(this, INTERVAL_MILLIS);
	}

	/**
	 * 停止计时
	 */
	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		// Ignores a tick that was already queued when stop() ran.
		if (!running) {
			return;
		}
		tickCount++;
		if (onTick(tickCount)) {
			// onTick may have called stop(), so running is checked again before scheduling the
			// next tick. For example onTick returning tickCount < 60 runs ticks 1 to 60 and stops
			// after the 60th.
			if (running) {
				handler.postDelayed(this, INTERVAL_MILLIS);
			}
		} else {
			running = false;
		}
	}

	/**
	 * 每次计时的处理
	 * 
	 * @param tickCount
	 *            到目前为止的次数
	 * @return false时停止计时
	 */
	protected abstract boolean onTick(int tickCount);
}
