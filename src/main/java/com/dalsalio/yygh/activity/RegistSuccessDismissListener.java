/*
 * Cancel callback for RegistSuccessActivity: cancels the pending request, then dismisses the
 * progress indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class RegistSuccessDismissListener implements CancelCallback {
	RegistSuccessDismissListener(RegistSuccessActivity activity){
		this.activity = activity;
	}
	
	final RegistSuccessActivity activity;
	
	@Override
	public final void onCancel() {
		activity.requestSender.cancel();
		activity.progressHelper.dismiss();
	}
}
