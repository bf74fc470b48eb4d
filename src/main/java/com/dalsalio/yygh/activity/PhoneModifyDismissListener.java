/*
 * Cancel callback for PhoneModifyActivity's progress indicator: cancels the pending web request,
 * then dismisses the indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class PhoneModifyDismissListener implements CancelCallback {

	PhoneModifyDismissListener(PhoneModifyActivity phonemodifyactivity) {
		activity = phonemodifyactivity;
	}

	final PhoneModifyActivity activity;

	@Override
	public final void onCancel() {
		activity.webService.cancel();
		activity.progressHelper.dismiss();
	}
}
