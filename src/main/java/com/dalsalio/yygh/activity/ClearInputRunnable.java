/*
 * Clears the entered-pattern dots and resets the pattern view; PasswordInputListener posts it one
 * second after a wrong pattern.
 */
package com.dalsalio.yygh.activity;

// 延时清除输入框的任务
final class ClearInputRunnable implements Runnable {
	final CheckImageLockActivity activity;

	ClearInputRunnable(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.smallPointView.setPassword(null);

		activity.patternView.reset();
	}
}
