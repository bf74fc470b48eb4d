package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class UserRegisterCallback implements CancelCallback {
	UserRegisterCallback(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	final UserRegisterActivity activity;

	/**
	 * Cancelling progress aborts the pending request and hides the dialog.
	 */
	@Override
	public final void onCancel() {
		activity.requestClient.cancel();
		activity.progressDialog.dismiss();
	}
}
