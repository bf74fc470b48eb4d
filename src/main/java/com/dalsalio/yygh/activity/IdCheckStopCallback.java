/*
 * Cancel callback that stops the activity's pending serviceRequester call and then closes its
 * loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class IdCheckStopCallback implements CancelCallback {
	final IdCheckActivity activity;

	IdCheckStopCallback(IdCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		this.activity.serviceRequester.cancel();
		this.activity.loadingDialog.dismiss();
	}
}
