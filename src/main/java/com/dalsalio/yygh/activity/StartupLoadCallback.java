/*
 * Cancel callback for the startup loading dialog that stops the pending request and dismisses the
 * dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class StartupLoadCallback implements CancelCallback {
	final StartupActivity activity;

	StartupLoadCallback(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.requester.cancel();
		this.activity.loadingDialog.dismiss();
	}
}
