/*
 * Scrolls the confirm-order scrollView to its bottom. It reaches the view through the activity
 * field of the ConfirmOrderLayoutListener that owns it.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class ConfirmOrderScrollRunnable implements Runnable {
	final ConfirmOrderLayoutListener owner;

	ConfirmOrderScrollRunnable(ConfirmOrderLayoutListener scrollLayoutListener) {
		this.owner = scrollLayoutListener;
	}

	public final void run() {
		this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
