/*
 * Cancel callback for PhoneModify2Activity's progress indicator: cancels the pending web request,
 * then dismisses the indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class PhoneModify2DismissListener implements CancelCallback {

	PhoneModify2DismissListener(PhoneModify2Activity phonemodify2activity) {
		activity = phonemodify2activity;
	}

	final PhoneModify2Activity activity;

	@Override
	public final void onCancel() {
		activity.webService.cancel();
		activity.progressHelper.dismiss();
	}

}
