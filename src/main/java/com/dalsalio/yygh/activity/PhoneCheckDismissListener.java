/*
 * Cancel callback for the phone check progress indicator: it cancels the activity's pending web
 * request first, then dismisses the indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class PhoneCheckDismissListener implements CancelCallback {

	PhoneCheckDismissListener(PhoneCheckActivity phonecheckactivity) {
		this.activity = phonecheckactivity;
	}

	final PhoneCheckActivity activity;

	@Override
	public final void onCancel() {
		activity.webService.cancel();
		activity.progressHelper.dismiss();
	}
}
