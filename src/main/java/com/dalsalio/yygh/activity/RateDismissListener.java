/*
 * Cancel callback for RateActivity: cancels the pending rating request, then dismisses the
 * progress indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class RateDismissListener implements CancelCallback {

	RateDismissListener(RateActivity rateactivity) {
		this.activity = rateactivity;
	}

	final RateActivity activity;

	@Override
	public final void onCancel() {
		activity.requestSender.cancel();
		activity.progressHelper.dismiss();
	}
}
